// Stand-in for the Paper API's block: a position in a world whose type the world stores.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.util.BoundingBox;

public final class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return world.typeAt(x, y, z);
    }

    public void setType(Material type) {
        world.setTypeAt(x, y, z, type);
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    /**
     * A full cube for any block that is not air; air has an empty box at its corner.
     */
    public BoundingBox getBoundingBox() {
        // Paper gives slabs and other partial blocks their smaller shapes.
        int size = getType().isAir() ? 0 : 1;
        return new BoundingBox(x, y, z, x + size, y + size, z + size);
    }
}
