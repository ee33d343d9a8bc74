// Replacement for WorldGuard's region: a cuboid of whole blocks in one world, with a lower-cased id.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;

import java.util.Locale;

public final class ProtectedRegion {
    private final String id;
    private final String worldName;
    private final int[] min;
    private final int[] max;

    public ProtectedRegion(String id, String worldName, int x1, int y1, int z1, int x2, int y2, int z2) {
        this.id = id.toLowerCase(Locale.ROOT);
        this.worldName = worldName;
        this.min = new int[] {Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2)};
        this.max = new int[] {Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)};
    }

    public String getId() {
        return id;
    }

    /**
     * Host: whether the block holding the location lies inside, in the same world.
     */
    public boolean contains(Location location) {
        double[] position = {location.x(), location.y(), location.z()};
        for (int axis = 0; axis < 3; axis++) {
            double block = Math.floor(position[axis]);
            if (block < min[axis] || block > max[axis]) {
                return false;
            }
        }
        return worldName.equals(location.worldName());
    }
}
