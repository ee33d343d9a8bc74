// Stand-in for the Paper API's event of a piston pushing blocks.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public final class BlockPistonExtendEvent extends BlockPistonEvent {
    public BlockPistonExtendEvent(List<Block> blocks, BlockFace direction) {
        super(blocks, direction);
    }
}
