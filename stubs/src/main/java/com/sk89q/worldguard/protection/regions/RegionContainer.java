// Replacement for WorldGuard's region container: every region of every world.
package com.sk89q.worldguard.protection.regions;

import java.util.ArrayList;
import java.util.List;

public final class RegionContainer {
    private final List<ProtectedRegion> regions = new ArrayList<>();

    public RegionQuery createQuery() {
        return new RegionQuery(regions);
    }

    /**
     * Host: adds a region.
     */
    public void addRegion(ProtectedRegion region) {
        regions.add(region);
    }
}
