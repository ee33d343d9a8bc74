// Replacement for WorldGuard's platform: what holds the region container.
package com.sk89q.worldguard.internal.platform;

import com.sk89q.worldguard.protection.regions.RegionContainer;

public final class WorldGuardPlatform {
    private final RegionContainer regionContainer = new RegionContainer();

    public RegionContainer getRegionContainer() {
        return regionContainer;
    }
}
