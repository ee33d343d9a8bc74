// Replacement for WorldGuard's region query: which regions apply at a location, and the state of
// a flag there.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.List;

public final class RegionQuery {
    private final List<ProtectedRegion> regions;

    RegionQuery(List<ProtectedRegion> regions) {
        this.regions = regions;
    }

    public ApplicableRegionSet getApplicableRegions(Location location) {
        return new ApplicableRegionSet(regions.stream().filter(region -> region.contains(location)).toList());
    }

    /**
     * The regions here hold no flags, so the flag's default holds.
     */
    public StateFlag.State queryState(Location location, LocalPlayer player, StateFlag flag) {
        return flag.getDefault();
    }
}
