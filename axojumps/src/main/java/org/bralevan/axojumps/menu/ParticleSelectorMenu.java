/*
 * Lets the player pick a particle type for one event from EffectsManager's particle list. The list
 * is shown 45 per page in the top five rows of a 54-slot menu, and the current type is drawn as a
 * glowing lime dye. Clicking an entry stores it and reopens the same page. The bottom row holds
 * previous, back, close and next.
 */
package org.bralevan.axojumps.menu;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bralevan.axojumps.effects.EffectEventType;
import org.bralevan.axojumps.effects.EffectsManager;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

final class ParticleSelectorMenu extends AxoMenu {

    private static final int CONTENT_SIZE = 45;
    private static final int PREVIOUS_SLOT = 45;
    private static final int BACK_SLOT = 48;
    private static final int CLOSE_SLOT = 49;
    private static final int NEXT_SLOT = 53;

    private final EffectEventType eventType;
    /**
     * Clamped to at least 0 in the constructor. A page past the end draws no entries, only
     * navigation items.
     */
    private final int page;

    ParticleSelectorMenu(MenuManager menuManager, EffectsManager effectsManager, EffectEventType eventType, int page) {
        super(menuManager, effectsManager);
        this.eventType = eventType;
        this.page = Math.max(0, page);
    }

    @Override
    int size() {
        return 54;
    }

    @Override
    Component title() {
        return plainTitle("Particulas - " + eventType.displayName());
    }

    @Override
    void draw(Player player, Inventory inventory) {
        List<Particle> particles = effectsManager().particleOptions();
        Particle selected = effectsManager().getConfig(eventType).particles().type();
        // Page p covers indices from p*45 up to, but not including, the lesser of p*45+45 and the
        // list size. With 100 particles, page 2 shows indices 90-99 in slots 0-9.
        int start = page * CONTENT_SIZE;
        int end = Math.min(start + CONTENT_SIZE, particles.size());

        for (int index = start; index < end; index++) {
            Particle particle = particles.get(index);
            boolean isSelected = particle == selected;
            // Subtracting start maps the list index back to a slot from 0 to 44.
            inventory.setItem(index - start, item(isSelected ? Material.LIME_DYE : Material.FIREWORK_STAR,
                    particle.name(),
                    isSelected ? NamedTextColor.GREEN : NamedTextColor.AQUA,
                    List.of(isSelected ? "Particula seleccionada." : "Click para seleccionar."),
                    isSelected));
        }

        // Labels are one-based: on page index 1, the second page, the previous arrow reads Pagina
        // 1 and the next arrow reads Pagina 3.
        if (page > 0) {
            inventory.setItem(PREVIOUS_SLOT, item(Material.ARROW, "Pagina anterior", NamedTextColor.YELLOW,
                    List.of("Pagina " + page + ".")));
        }
        inventory.setItem(BACK_SLOT, backItem());
        inventory.setItem(CLOSE_SLOT, closeItem());
        // The next arrow appears only when entries remain after this page.
        if (end < particles.size()) {
            inventory.setItem(NEXT_SLOT, item(Material.ARROW, "Pagina siguiente", NamedTextColor.YELLOW,
                    List.of("Pagina " + (page + 2) + ".")));
        }
    }

    @Override
    void handleClick(Player player, InventoryClickEvent event) {
        int slot = event.getRawSlot();
        List<Particle> particles = effectsManager().particleOptions();

        // Entry slots 0-44 are handled here and return even when the slot is empty past the end of
        // the list, so they never reach the navigation checks.
        if (slot >= 0 && slot < CONTENT_SIZE) {
            // Example: page 1, slot 3 selects index 48.
            int index = page * CONTENT_SIZE + slot;
            if (index < particles.size()) {
                effectsManager().setParticleType(eventType, particles.get(index));
                menuManager().openParticleSelector(player, eventType, page);
            }
            return;
        }

        // The arrows are guarded by the same conditions as in draw, so a click where no arrow was
        // drawn does nothing.
        if (slot == PREVIOUS_SLOT && page > 0) {
            menuManager().openParticleSelector(player, eventType, page - 1);
        } else if (slot == BACK_SLOT) {
            menuManager().openEvent(player, eventType);
        } else if (slot == CLOSE_SLOT) {
            player.closeInventory();
        } else if (slot == NEXT_SLOT && (page + 1) * CONTENT_SIZE < particles.size()) {
            menuManager().openParticleSelector(player, eventType, page + 1);
        }
    }
}
