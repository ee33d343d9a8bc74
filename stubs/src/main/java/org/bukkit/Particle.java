// Stand-in for the Paper API's particles, each with the type of data it needs (Void: none).
package org.bukkit;

import org.bukkit.inventory.ItemStack;

/**
 * Lists only some of the game's particles; those needing colors or block data are absent.
 */
public enum Particle {
    ANGRY_VILLAGER,
    ASH,
    BUBBLE,
    BUBBLE_COLUMN_UP,
    BUBBLE_POP,
    CAMPFIRE_COSY_SMOKE,
    CAMPFIRE_SIGNAL_SMOKE,
    CHERRY_LEAVES,
    CLOUD,
    COMPOSTER,
    CRIMSON_SPORE,
    CRIT,
    CURRENT_DOWN,
    DAMAGE_INDICATOR,
    DOLPHIN,
    DRIPPING_HONEY,
    DRIPPING_LAVA,
    DRIPPING_WATER,
    DUST_PLUME,
    ELDER_GUARDIAN,
    ELECTRIC_SPARK,
    ENCHANT,
    ENCHANTED_HIT,
    END_ROD,
    EXPLOSION,
    EXPLOSION_EMITTER,
    FALLING_LAVA,
    FALLING_WATER,
    FIREWORK,
    FISHING,
    FLAME,
    GLOW,
    GUST,
    HAPPY_VILLAGER,
    HEART,
    ITEM_SLIME,
    ITEM_SNOWBALL,
    LARGE_SMOKE,
    LAVA,
    MYCELIUM,
    NAUTILUS,
    NOTE,
    POOF,
    PORTAL,
    RAIN,
    REVERSE_PORTAL,
    SCRAPE,
    SMOKE,
    SNEEZE,
    SNOWFLAKE,
    SONIC_BOOM,
    SOUL,
    SOUL_FIRE_FLAME,
    SPIT,
    SPLASH,
    SQUID_INK,
    SWEEP_ATTACK,
    TOTEM_OF_UNDYING,
    UNDERWATER,
    WAX_OFF,
    WAX_ON,
    WHITE_ASH,
    WITCH,
    ITEM(ItemStack.class),
    SCULK_CHARGE(Float.class),
    SHRIEK(Integer.class);

    private final Class<?> dataType;

    Particle() {
        this(Void.class);
    }

    Particle(Class<?> dataType) {
        this.dataType = dataType;
    }

    public Class<?> getDataType() {
        return dataType;
    }
}
