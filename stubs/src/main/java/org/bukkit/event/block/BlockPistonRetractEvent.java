// Stand-in for the Paper API's event of a sticky piston pulling blocks.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public final class BlockPistonRetractEvent extends BlockPistonEvent {
    public BlockPistonRetractEvent(List<Block> blocks, BlockFace direction) {
        super(blocks, direction);
    }
}
