// Stand-in for the Paper API's inventory: a holder, a size, a title and its slots.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class Inventory {
    private final InventoryHolder holder;
    private final Component title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, Component title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    /**
     * The snapshot flag only matters for block holders, which the stand-in has none of.
     */
    public InventoryHolder getHolder(boolean useSnapshot) {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    /**
     * Host: the title it was made with.
     */
    public Component title() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    /**
     * Keeps this very stack in the slot, where Paper stores a copy of it.
     */
    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }
}
