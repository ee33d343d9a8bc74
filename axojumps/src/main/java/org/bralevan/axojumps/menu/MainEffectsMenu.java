/*
 * Top-level 27-slot menu with one item for each of the two effect events, double jump and boost,
 * plus a close button. Each event item summarises that event's particle and sound state read from
 * EffectsManager. Clicking an event item opens that event's detail menu through MenuManager.
 */
package org.bralevan.axojumps.menu;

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
import org.bukkit.inventory.ItemStack;

final class MainEffectsMenu extends AxoMenu {

    /**
     * Slots 11 and 15 flank the centre of the middle row, and the close button sits at 22 below
     * them.
     */
    private static final int DOUBLE_JUMP_SLOT = 11;
    private static final int BOOST_SLOT = 15;

    MainEffectsMenu(MenuManager menuManager, EffectsManager effectsManager) {
        super(menuManager, effectsManager);
    }

    @Override
    int size() {
        return 27;
    }

    @Override
    Component title() {
        return plainTitle("AxoJumps - Efectos");
    }

    @Override
    void draw(Player player, Inventory inventory) {
        inventory.setItem(DOUBLE_JUMP_SLOT, eventItem(EffectEventType.DOUBLE_JUMP, Material.FEATHER));
        inventory.setItem(BOOST_SLOT, eventItem(EffectEventType.BOOST, Material.FIREWORK_ROCKET));
        inventory.setItem(CLOSE_SLOT_27, closeItem());
    }

    @Override
    void handleClick(Player player, InventoryClickEvent event) {
        // Clicks on any other slot, including the player's own inventory below the menu, do
        // nothing here; MenuManager has already cancelled them.
        int slot = event.getRawSlot();
        if (slot == DOUBLE_JUMP_SLOT) {
            menuManager().openEvent(player, EffectEventType.DOUBLE_JUMP);
        } else if (slot == BOOST_SLOT) {
            menuManager().openEvent(player, EffectEventType.BOOST);
        } else if (slot == CLOSE_SLOT_27) {
            player.closeInventory();
        }
    }

    /**
     * Values are read at draw time. Coming back through a back button builds a new main menu, so
     * the summary always shows the latest settings.
     */
    private ItemStack eventItem(EffectEventType eventType, Material material) {
        EffectConfig config = effectsManager().getConfig(eventType);
        return item(material,
                eventType.displayName(),
                NamedTextColor.AQUA,
                List.of(
                        "Particulas: " + status(config.particles().enabled()),
                        "Tipo de particula: " + config.particles().type().name(),
                        "Sonido: " + status(config.sound().enabled()),
                        "Tipo de sonido: " + effectsManager().soundName(config.sound().type()),
                        "Click para configurar."));
    }
}
