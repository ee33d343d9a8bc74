/*
 * Opens the menus and routes inventory events to them. Each open method builds a new menu object,
 * which draws a fresh inventory, and shows it to the player. As a listener, it recognises its
 * menus by the MenuHolder on the top inventory, cancels clicks and drags there, and passes clicks
 * made by players to the owning menu.
 */
package org.bralevan.axojumps.menu;

import org.bralevan.axojumps.effects.EffectEventType;
import org.bralevan.axojumps.effects.EffectsManager;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class MenuManager implements Listener {

    private final EffectsManager effectsManager;

    public MenuManager(EffectsManager effectsManager) {
        this.effectsManager = effectsManager;
    }

    public void openMain(Player player) {
        open(player, new MainEffectsMenu(this, effectsManager));
    }

    void openEvent(Player player, EffectEventType eventType) {
        open(player, new EventEffectsMenu(this, effectsManager, eventType));
    }

    void openParticleSelector(Player player, EffectEventType eventType, int page) {
        open(player, new ParticleSelectorMenu(this, effectsManager, eventType, page));
    }

    void openSoundSelector(Player player, EffectEventType eventType, int page) {
        open(player, new SoundSelectorMenu(this, effectsManager, eventType, page));
    }

    private void open(Player player, AxoMenu menu) {
        player.openInventory(menu.createInventory(player));
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The top inventory decides, so clicks in the player's own inventory below an open menu
        // are also caught and cancelled.
        Inventory top = event.getView().getTopInventory();
        // Passing false skips building a block-state snapshot; a MenuHolder is never a block.
        InventoryHolder holder = top.getHolder(false);
        if (!(holder instanceof MenuHolder menuHolder)) {
            return;
        }

        // Menu items must never be moved, so every click while a menu is open is cancelled.
        event.setCancelled(true);
        if (event.getWhoClicked() instanceof Player player) {
            menuHolder.menu().handleClick(player, event);
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        Inventory top = event.getView().getTopInventory();
        // Drags are cancelled but not forwarded, so no menu reacts to them.
        if (top.getHolder(false) instanceof MenuHolder) {
            event.setCancelled(true);
        }
    }
}
