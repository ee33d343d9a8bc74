/*
 * Marks an inventory as one of these menus and links it back to the AxoMenu that draws it and
 * handles its clicks. getInventory returns null until setInventory has been called.
 */
package org.bralevan.axojumps.menu;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

final class MenuHolder implements InventoryHolder {

    private final AxoMenu menu;
    private Inventory inventory;

    MenuHolder(AxoMenu menu) {
        this.menu = menu;
    }

    AxoMenu menu() {
        return menu;
    }

    void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public @NotNull Inventory getInventory() {
        return inventory;
    }
}
