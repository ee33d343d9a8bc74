/*
 * Paginated picker for one event's sound, built the same way as the particle selector. It shows up
 * to 45 entries per page from EffectsManager's sound list, each labelled through soundName, with
 * the current sound glowing as lime dye. Selecting an entry saves it and redraws the same page.
 * The bottom row carries previous, back to the event menu, close and next.
 */
package org.bralevan.axojumps.menu;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bralevan.axojumps.effects.EffectEventType;
import org.bralevan.axojumps.effects.EffectsManager;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

final class SoundSelectorMenu extends AxoMenu {

    private static final int CONTENT_SIZE = 45;
    private static final int PREVIOUS_SLOT = 45;
    private static final int BACK_SLOT = 48;
    private static final int CLOSE_SLOT = 49;
    private static final int NEXT_SLOT = 53;

    private final EffectEventType eventType;
    private final int page;

    SoundSelectorMenu(MenuManager menuManager, EffectsManager effectsManager, EffectEventType eventType, int page) {
        super(menuManager, effectsManager);
        this.eventType = eventType;
        // Negative pages become 0. Pages past the end show only navigation items.
        this.page = Math.max(0, page);
    }

    @Override
    int size() {
        return 54;
    }

    @Override
    Component title() {
        return plainTitle("Sonidos - " + eventType.displayName());
    }

    @Override
    void draw(Player player, Inventory inventory) {
        List<Sound> sounds = effectsManager().soundOptions();
        Sound selected = effectsManager().getConfig(eventType).sound().type();
        // With 50 sounds, page 0 holds indices 0-44 and page 1 holds 45-49. On page 1, end equals
        // the size, so no next arrow is drawn.
        int start = page * CONTENT_SIZE;
        int end = Math.min(start + CONTENT_SIZE, sounds.size());

        for (int index = start; index < end; index++) {
            Sound sound = sounds.get(index);
            boolean isSelected = sound.equals(selected);
            inventory.setItem(index - start, item(isSelected ? Material.LIME_DYE : Material.NOTE_BLOCK,
                    effectsManager().soundName(sound),
                    isSelected ? NamedTextColor.GREEN : NamedTextColor.LIGHT_PURPLE,
                    List.of(isSelected ? "Sonido seleccionado." : "Click para seleccionar."),
                    isSelected));
        }

        // page is the zero-based index while the labels are one-based, so page itself names the
        // previous page and page + 2 names the next one.
        if (page > 0) {
            inventory.setItem(PREVIOUS_SLOT, item(Material.ARROW, "Pagina anterior", NamedTextColor.YELLOW,
                    List.of("Pagina " + page + ".")));
        }
        inventory.setItem(BACK_SLOT, backItem());
        inventory.setItem(CLOSE_SLOT, closeItem());
        if (end < sounds.size()) {
            inventory.setItem(NEXT_SLOT, item(Material.ARROW, "Pagina siguiente", NamedTextColor.YELLOW,
                    List.of("Pagina " + (page + 2) + ".")));
        }
    }

    @Override
    void handleClick(Player player, InventoryClickEvent event) {
        int slot = event.getRawSlot();
        List<Sound> sounds = effectsManager().soundOptions();

        // A click on slots 0-44 never falls through to navigation, and slots past the last sound
        // are ignored.
        if (slot >= 0 && slot < CONTENT_SIZE) {
            // Example: page 1, slot 4 picks index 49.
            int index = page * CONTENT_SIZE + slot;
            if (index < sounds.size()) {
                effectsManager().setSoundType(eventType, sounds.get(index));
                menuManager().openSoundSelector(player, eventType, page);
            }
            return;
        }

        // Previous and next repeat the conditions from draw, so clicking where no arrow was drawn
        // does nothing. Back returns to the event menu, not the main one.
        if (slot == PREVIOUS_SLOT && page > 0) {
            menuManager().openSoundSelector(player, eventType, page - 1);
        } else if (slot == BACK_SLOT) {
            menuManager().openEvent(player, eventType);
        } else if (slot == CLOSE_SLOT) {
            player.closeInventory();
        } else if (slot == NEXT_SLOT && (page + 1) * CONTENT_SIZE < sounds.size()) {
            menuManager().openSoundSelector(player, eventType, page + 1);
        }
    }
}
