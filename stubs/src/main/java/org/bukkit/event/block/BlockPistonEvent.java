// Stand-in for the Paper API's base of piston events: the blocks moved and the direction they move in.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Event;

/**
 * This is not a block event, and it has no piston block, unlike Paper's piston events.
 */
public abstract class BlockPistonEvent extends Event {
    private final List<Block> blocks;
    private final BlockFace direction;

    protected BlockPistonEvent(List<Block> blocks, BlockFace direction) {
        this.blocks = blocks;
        this.direction = direction;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public BlockFace getDirection() {
        return direction;
    }
}
