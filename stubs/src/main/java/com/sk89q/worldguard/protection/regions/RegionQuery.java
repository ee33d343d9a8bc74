// Replacement for WorldGuard's region query: which regions apply at a location, and what they say
// of a flag there.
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
     * DENY wins over ALLOW among the regions there; where none sets the flag, its default holds.
     */
    public StateFlag.State queryState(Location location, LocalPlayer player, StateFlag flag) {
        List<Object> states = getApplicableRegions(location).regions().stream().map(region -> region.getFlag(flag)).toList();
        if (states.contains(StateFlag.State.DENY)) {
            return StateFlag.State.DENY;
        }
        return states.contains(StateFlag.State.ALLOW) ? StateFlag.State.ALLOW : flag.getDefault();
    }
}
