// Stand-in for the Paper API's event of a block exploding and the blocks it destroys.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;

public final class BlockExplodeEvent extends BlockEvent {
    private final List<Block> blocks;

    public BlockExplodeEvent(Block block, List<Block> blocks) {
        super(block);
        this.blocks = blocks;
    }

    public List<Block> blockList() {
        return blocks;
    }
}
