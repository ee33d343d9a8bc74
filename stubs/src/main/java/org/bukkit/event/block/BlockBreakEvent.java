// Stand-in for the Paper API's event of a block being broken.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public final class BlockBreakEvent extends BlockEvent {
    /**
     * Takes no player, unlike Paper's break event.
     */
    public BlockBreakEvent(Block block) {
        super(block);
    }
}
