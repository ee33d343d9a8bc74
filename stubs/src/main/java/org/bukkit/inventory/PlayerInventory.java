// Stand-in for the Paper API's player inventory: 36 slots that stack up to 64.
package org.bukkit.inventory;

import java.util.HashMap;

import net.kyori.adventure.text.Component;

public final class PlayerInventory extends Inventory {
    /**
     * Every item stacks to 64 here; in Paper the limit depends on the item, for example 16 or 1.
     */
    private static final int MAX_STACK = 64;

    public PlayerInventory() {
        super(null, 36, Component.text("Inventory"));
    }

    /**
     * Fills stacks of the same item first, then empty slots; returns what did not fit, keyed by
     * the index of the argument it came from.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftovers = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            ItemStack item = items[index];
            int left = item.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < getSize() && left > 0; slot++) {
                    ItemStack present = getItem(slot);
                    boolean fits = pass == 0 ? item.isSimilar(present) : present == null;
                    if (!fits) {
                        continue;
                    }
                    if (present == null) {
                        present = item.clone();
                        present.setAmount(0);
                        setItem(slot, present);
                    }
                    int moved = Math.min(left, MAX_STACK - present.getAmount());
                    present.setAmount(present.getAmount() + moved);
                    left -= moved;
                }
            }
            if (left > 0) {
                ItemStack leftover = item.clone();
                leftover.setAmount(left);
                leftovers.put(index, leftover);
            }
        }
        return leftovers;
    }
}
