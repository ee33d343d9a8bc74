// Stand-in for the Paper API's event of a block being placed from an item.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public final class BlockPlaceEvent extends BlockEvent {
    private final ItemStack itemInHand;

    /**
     * Takes no player and no block placed against, unlike Paper.
     */
    public BlockPlaceEvent(Block placed, ItemStack itemInHand) {
        super(placed);
        this.itemInHand = itemInHand;
    }

    public Block getBlockPlaced() {
        return getBlock();
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }
}
