// Stand-in for the Paper API's event of a block burning away.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public final class BlockBurnEvent extends BlockEvent {
    public BlockBurnEvent(Block block) {
        super(block);
    }
}
