// Stand-in for the Paper API's sounds: an interface of real sound constants, each with its key.
package org.bukkit;

/**
 * Holds only a few of the game's sounds and lacks the real interface's other methods, such as
 * getKey.
 */
public interface Sound {
    Sound AMBIENT_CAVE = of("ambient.cave");
    Sound BLOCK_ANVIL_LAND = of("block.anvil.land");
    Sound BLOCK_BELL_USE = of("block.bell.use");
    Sound BLOCK_CHEST_OPEN = of("block.chest.open");
    Sound BLOCK_GLASS_BREAK = of("block.glass.break");
    Sound BLOCK_LEVER_CLICK = of("block.lever.click");
    Sound BLOCK_NOTE_BLOCK_BELL = of("block.note_block.bell");
    Sound BLOCK_NOTE_BLOCK_CHIME = of("block.note_block.chime");
    Sound BLOCK_NOTE_BLOCK_HARP = of("block.note_block.harp");
    Sound BLOCK_NOTE_BLOCK_PLING = of("block.note_block.pling");
    Sound BLOCK_PISTON_EXTEND = of("block.piston.extend");
    Sound BLOCK_PORTAL_TRIGGER = of("block.portal.trigger");
    Sound BLOCK_SLIME_BLOCK_FALL = of("block.slime_block.fall");
    Sound BLOCK_STONE_BREAK = of("block.stone.break");
    Sound BLOCK_WOOD_BREAK = of("block.wood.break");
    Sound ENTITY_BAT_TAKEOFF = of("entity.bat.takeoff");
    Sound ENTITY_BLAZE_SHOOT = of("entity.blaze.shoot");
    Sound ENTITY_BREEZE_JUMP = of("entity.breeze.jump");
    Sound ENTITY_CAT_AMBIENT = of("entity.cat.ambient");
    Sound ENTITY_CHICKEN_EGG = of("entity.chicken.egg");
    Sound ENTITY_ENDERMAN_TELEPORT = of("entity.enderman.teleport");
    Sound ENTITY_ENDER_DRAGON_FLAP = of("entity.ender_dragon.flap");
    Sound ENTITY_ENDER_DRAGON_GROWL = of("entity.ender_dragon.growl");
    Sound ENTITY_EXPERIENCE_ORB_PICKUP = of("entity.experience_orb.pickup");
    Sound ENTITY_FIREWORK_ROCKET_BLAST = of("entity.firework_rocket.blast");
    Sound ENTITY_FIREWORK_ROCKET_LAUNCH = of("entity.firework_rocket.launch");
    Sound ENTITY_FIREWORK_ROCKET_TWINKLE = of("entity.firework_rocket.twinkle");
    Sound ENTITY_GENERIC_EXPLODE = of("entity.generic.explode");
    Sound ENTITY_GHAST_SHOOT = of("entity.ghast.shoot");
    Sound ENTITY_HORSE_JUMP = of("entity.horse.jump");
    Sound ENTITY_ITEM_PICKUP = of("entity.item.pickup");
    Sound ENTITY_LIGHTNING_BOLT_THUNDER = of("entity.lightning_bolt.thunder");
    Sound ENTITY_PARROT_FLY = of("entity.parrot.fly");
    Sound ENTITY_PHANTOM_FLAP = of("entity.phantom.flap");
    Sound ENTITY_PLAYER_ATTACK_SWEEP = of("entity.player.attack.sweep");
    Sound ENTITY_PLAYER_LEVELUP = of("entity.player.levelup");
    Sound ENTITY_RABBIT_JUMP = of("entity.rabbit.jump");
    Sound ENTITY_SLIME_JUMP = of("entity.slime.jump");
    Sound ENTITY_WIND_CHARGE_WIND_BURST = of("entity.wind_charge.wind_burst");
    Sound ENTITY_WITHER_SHOOT = of("entity.wither.shoot");
    Sound ITEM_ELYTRA_FLYING = of("item.elytra.flying");
    Sound ITEM_FIRECHARGE_USE = of("item.firecharge.use");
    Sound ITEM_TOTEM_USE = of("item.totem.use");
    Sound ITEM_TRIDENT_RIPTIDE_1 = of("item.trident.riptide_1");
    Sound ITEM_TRIDENT_THROW = of("item.trident.throw");
    Sound MUSIC_DISC_CAT = of("music_disc.cat");
    Sound UI_BUTTON_CLICK = of("ui.button.click");
    Sound UI_TOAST_CHALLENGE_COMPLETE = of("ui.toast.challenge_complete");
    Sound WEATHER_RAIN = of("weather.rain");

    NamespacedKey key();

    private static Sound of(String key) {
        NamespacedKey namespacedKey = NamespacedKey.minecraft(key);
        return () -> namespacedKey;
    }
}
