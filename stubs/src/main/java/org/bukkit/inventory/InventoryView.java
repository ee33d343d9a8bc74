// Stand-in for the Paper API's inventory view: the menu a player has open above their own inventory.
package org.bukkit.inventory;

public final class InventoryView {
    private final Inventory topInventory;

    public InventoryView(Inventory topInventory) {
        this.topInventory = topInventory;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }
}
