/*
 * Edits the particle and sound settings of one effect event in a 54-slot menu. draw reads the
 * event's EffectConfig from EffectsManager and lays out three rows, each item showing its current
 * value: particle toggle, type and amount; X, Y and Z offsets plus extra; and sound toggle, type,
 * volume and pitch. handleClick maps the clicked raw slot to an action. Toggles flip the stored
 * flag, type slots open the paginated selectors, and numeric slots add a click-derived step to the
 * current value. After each change the menu reopens itself, so the items are rebuilt with the new
 * values.
 */
package org.bralevan.axojumps.menu;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bralevan.axojumps.effects.EffectConfig;
import org.bralevan.axojumps.effects.EffectEventType;
import org.bralevan.axojumps.effects.EffectsManager;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

final class EventEffectsMenu extends AxoMenu {

    /**
     * The slots sit in the second, third and fourth rows (10-12, 19-22 and 28-31). Each slot must
     * be the same in draw and handleClick, because the click switch only knows the slot number.
     */
    private static final int PARTICLES_TOGGLE_SLOT = 10;
    private static final int PARTICLE_TYPE_SLOT = 11;
    private static final int PARTICLE_AMOUNT_SLOT = 12;
    private static final int OFFSET_X_SLOT = 19;
    private static final int OFFSET_Y_SLOT = 20;
    private static final int OFFSET_Z_SLOT = 21;
    private static final int EXTRA_SLOT = 22;
    private static final int SOUND_TOGGLE_SLOT = 28;
    private static final int SOUND_TYPE_SLOT = 29;
    private static final int SOUND_VOLUME_SLOT = 30;
    private static final int SOUND_PITCH_SLOT = 31;

    /**
     * Fixed for this menu instance, so every read and write goes to this event's config. Switching
     * events means opening a new menu.
     */
    private final EffectEventType eventType;

    EventEffectsMenu(MenuManager menuManager, EffectsManager effectsManager, EffectEventType eventType) {
        super(menuManager, effectsManager);
        this.eventType = eventType;
    }

    @Override
    int size() {
        return 54;
    }

    @Override
    Component title() {
        return plainTitle("AxoJumps - " + eventType.displayName());
    }

    @Override
    void draw(Player player, Inventory inventory) {
        EffectConfig config = effectsManager().getConfig(eventType);
        EffectConfig.ParticleSettings particles = config.particles();
        EffectConfig.SoundSettings sound = config.sound();

        inventory.setItem(PARTICLES_TOGGLE_SLOT, toggleItem("Particulas", particles.enabled(),
                List.of("Click para activar o desactivar.")));
        inventory.setItem(PARTICLE_TYPE_SLOT, item(Material.FIREWORK_STAR,
                "Tipo: " + particles.type().name(),
                NamedTextColor.AQUA,
                List.of("Click para elegir una particula.")));
        // The value appears both in the name and in the first lore line. withCurrent puts that
        // line above the shared left/right/shift hint lines.
        inventory.setItem(PARTICLE_AMOUNT_SLOT, item(Material.HOPPER,
                "Cantidad: " + particles.amount(),
                NamedTextColor.GOLD,
                withCurrent("Actual: " + particles.amount(), adjustmentLore())));

        inventory.setItem(OFFSET_X_SLOT, item(Material.REDSTONE,
                "Offset X: " + decimal(particles.offsetX()),
                NamedTextColor.RED,
                withCurrent("Actual: " + decimal(particles.offsetX()), adjustmentLore())));
        inventory.setItem(OFFSET_Y_SLOT, item(Material.EMERALD,
                "Offset Y: " + decimal(particles.offsetY()),
                NamedTextColor.GREEN,
                withCurrent("Actual: " + decimal(particles.offsetY()), adjustmentLore())));
        inventory.setItem(OFFSET_Z_SLOT, item(Material.LAPIS_LAZULI,
                "Offset Z: " + decimal(particles.offsetZ()),
                NamedTextColor.BLUE,
                withCurrent("Actual: " + decimal(particles.offsetZ()), adjustmentLore())));
        inventory.setItem(EXTRA_SLOT, item(Material.SUGAR,
                "Velocidad/extra: " + decimal(particles.extra()),
                NamedTextColor.WHITE,
                withCurrent("Actual: " + decimal(particles.extra()), adjustmentLore())));

        inventory.setItem(SOUND_TOGGLE_SLOT, toggleItem("Sonido", sound.enabled(),
                List.of("Click para activar o desactivar.")));
        // The sound label comes from EffectsManager.soundName, the same text the sound selector
        // shows for each entry.
        inventory.setItem(SOUND_TYPE_SLOT, item(Material.NOTE_BLOCK,
                "Sonido: " + effectsManager().soundName(sound.type()),
                NamedTextColor.LIGHT_PURPLE,
                List.of("Click para elegir un sonido.")));
        inventory.setItem(SOUND_VOLUME_SLOT, item(Material.AMETHYST_SHARD,
                "Volumen: " + decimal(sound.volume()),
                NamedTextColor.DARK_PURPLE,
                withCurrent("Actual: " + decimal(sound.volume()), adjustmentLore())));
        inventory.setItem(SOUND_PITCH_SLOT, item(Material.GOAT_HORN,
                "Pitch: " + decimal(sound.pitch()),
                NamedTextColor.YELLOW,
                withCurrent("Actual: " + decimal(sound.pitch()), adjustmentLore())));

        // Back uses the shared slot 45 and leads to the main effects menu.
        inventory.setItem(BACK_SLOT_54, backItem());
        inventory.setItem(CLOSE_SLOT_54, closeItem());
    }

    @Override
    void handleClick(Player player, InventoryClickEvent event) {
        // Raw slots 0-53 belong to this menu. Clicks in the player's own inventory get higher raw
        // slots and fall through to the empty default.
        int slot = event.getRawSlot();
        // The config is read once before the switch. Each adjust method computes the new value
        // from this read plus the step.
        EffectConfig config = effectsManager().getConfig(eventType);

        switch (slot) {
            case PARTICLES_TOGGLE_SLOT -> {
                // Writes the negated flag, then reopens the menu so the toggle item is rebuilt
                // with the new material, colour and status.
                effectsManager().setParticlesEnabled(eventType, !config.particles().enabled());
                menuManager().openEvent(player, eventType);
            }
            // Selectors always start at page 0, whatever page was last viewed.
            case PARTICLE_TYPE_SLOT -> menuManager().openParticleSelector(player, eventType, 0);
            case PARTICLE_AMOUNT_SLOT -> adjustParticleAmount(player, event, config);
            case OFFSET_X_SLOT -> adjustParticleOffsetX(player, event, config);
            case OFFSET_Y_SLOT -> adjustParticleOffsetY(player, event, config);
            case OFFSET_Z_SLOT -> adjustParticleOffsetZ(player, event, config);
            case EXTRA_SLOT -> adjustParticleExtra(player, event, config);
            case SOUND_TOGGLE_SLOT -> {
                effectsManager().setSoundEnabled(eventType, !config.sound().enabled());
                menuManager().openEvent(player, eventType);
            }
            case SOUND_TYPE_SLOT -> menuManager().openSoundSelector(player, eventType, 0);
            case SOUND_VOLUME_SLOT -> adjustSoundVolume(player, event, config);
            case SOUND_PITCH_SLOT -> adjustSoundPitch(player, event, config);
            case BACK_SLOT_54 -> menuManager().openMain(player);
            case CLOSE_SLOT_54 -> player.closeInventory();
            default -> {
            }
        }
    }

    /**
     * Left adds 1, right subtracts 1, and shift makes the step 10, so shift-right on an amount of
     * 15 asks for 5. Clicks that are neither left nor right return early without reopening. The
     * menu applies no bound itself; the result goes straight to setParticleAmount.
     */
    private void adjustParticleAmount(Player player, InventoryClickEvent event, EffectConfig config) {
        int delta = intDelta(event, 1, 10);
        if (delta == 0) {
            return;
        }
        effectsManager().setParticleAmount(eventType, config.particles().amount() + delta);
        menuManager().openEvent(player, eventType);
    }

    /**
     * Offsets step by 0.1, or by 0.5 with shift, so shift-left on 0.30 asks for 0.80.
     */
    private void adjustParticleOffsetX(Player player, InventoryClickEvent event, EffectConfig config) {
        double delta = decimalDelta(event, 0.1D, 0.5D);
        if (delta == 0.0D) {
            return;
        }
        effectsManager().setParticleOffsetX(eventType, config.particles().offsetX() + delta);
        menuManager().openEvent(player, eventType);
    }

    /**
     * Same stepping as offset X, applied to the Y offset.
     */
    private void adjustParticleOffsetY(Player player, InventoryClickEvent event, EffectConfig config) {
        double delta = decimalDelta(event, 0.1D, 0.5D);
        if (delta == 0.0D) {
            return;
        }
        effectsManager().setParticleOffsetY(eventType, config.particles().offsetY() + delta);
        menuManager().openEvent(player, eventType);
    }

    /**
     * Same stepping as offset X, applied to the Z offset.
     */
    private void adjustParticleOffsetZ(Player player, InventoryClickEvent event, EffectConfig config) {
        double delta = decimalDelta(event, 0.1D, 0.5D);
        if (delta == 0.0D) {
            return;
        }
        effectsManager().setParticleOffsetZ(eventType, config.particles().offsetZ() + delta);
        menuManager().openEvent(player, eventType);
    }

    /**
     * Extra uses finer steps, 0.01 or 0.1 with shift, so shift-right on 0.05 asks for -0.05. The
     * menu applies no lower bound itself.
     */
    private void adjustParticleExtra(Player player, InventoryClickEvent event, EffectConfig config) {
        double delta = decimalDelta(event, 0.01D, 0.1D);
        if (delta == 0.0D) {
            return;
        }
        effectsManager().setParticleExtra(eventType, config.particles().extra() + delta);
        menuManager().openEvent(player, eventType);
    }

    /**
     * Volume steps by 0.1, or by a full 1.0 with shift, so a plain left click on 1.00 asks for
     * 1.10.
     */
    private void adjustSoundVolume(Player player, InventoryClickEvent event, EffectConfig config) {
        float delta = floatDelta(event, 0.1F, 1.0F);
        if (delta == 0.0F) {
            return;
        }
        effectsManager().setSoundVolume(eventType, config.sound().volume() + delta);
        menuManager().openEvent(player, eventType);
    }

    /**
     * Pitch steps by 0.1, or by 0.25 with shift, so shift-right on 1.00 asks for 0.75.
     */
    private void adjustSoundPitch(Player player, InventoryClickEvent event, EffectConfig config) {
        float delta = floatDelta(event, 0.1F, 0.25F);
        if (delta == 0.0F) {
            return;
        }
        effectsManager().setSoundPitch(eventType, config.sound().pitch() + delta);
        menuManager().openEvent(player, eventType);
    }

    /**
     * Builds a new mutable list with the current-value line first, leaving the immutable list from
     * adjustmentLore untouched.
     */
    private List<String> withCurrent(String current, List<String> lines) {
        List<String> lore = new ArrayList<>();
        lore.add(current);
        lore.addAll(lines);
        return lore;
    }
}
