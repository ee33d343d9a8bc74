/*
 * Connects the plugin to WorldGuard: registerFlag registers a state flag, or reuses an existing
 * StateFlag of the same name, and wraps it in a hook that answers whether the flag allows jumping
 * at a player's location. A hook from the public constructor carries no flag and only checks
 * region membership by id. Each query builds a fresh RegionQuery and looks only at the player's
 * current location.
 */
package org.bralevan.axojumps.integration;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.registry.FlagConflictException;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import java.util.Set;

import org.bukkit.entity.Player;

public final class WorldGuardRegionHook {
    public static final String FLAG_NAME = "axojumps";

    private final StateFlag jumpFlag;

    private WorldGuardRegionHook(StateFlag jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    /**
     * A hook for region lists only: it holds no flag, so queryJumpFlag is not for it.
     */
    public WorldGuardRegionHook() {
        this(null);
    }

    public static WorldGuardRegionHook registerFlag() {
        FlagRegistry registry = WorldGuard.getInstance().getFlagRegistry();
        // Created with a default of false.
        StateFlag flag = new StateFlag(FLAG_NAME, false);

        try {
            registry.register(flag);
            return new WorldGuardRegionHook(flag);
        } catch (FlagConflictException exception) {
            // A name clash is tolerated when the existing flag is a StateFlag; any other flag type
            // ends in an IllegalStateException.
            Flag<?> existingFlag = registry.get(FLAG_NAME);
            if (existingFlag instanceof StateFlag existingStateFlag) {
                return new WorldGuardRegionHook(existingStateFlag);
            }

            throw new IllegalStateException(
                    "Ya existe una flag de WorldGuard llamada '" + FLAG_NAME + "' con un tipo incompatible.",
                    exception
            );
        }
    }

    /**
     * Gives null when the query yields no state for the flag, true for ALLOW and false for DENY,
     * so callers can tell unset apart from denied.
     */
    public Boolean queryJumpFlag(Player player) {
        RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
        StateFlag.State state = query.queryState(
                BukkitAdapter.adapt(player.getLocation()),
                WorldGuardPlugin.inst().wrapPlayer(player),
                jumpFlag
        );

        if (state == null) {
            return null;
        }

        return state == StateFlag.State.ALLOW;
    }

    /**
     * True when a region that applies at the player's location has its id, lower-cased as
     * WorldGuard keeps it, in the set.
     */
    public boolean isInAnyRegion(Player player, Set<String> regionIds) {
        RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
        // Returns on the first applicable region whose id is in the set; an empty set always gives
        // false.
        for (ProtectedRegion region : query.getApplicableRegions(BukkitAdapter.adapt(player.getLocation()))) {
            if (regionIds.contains(region.getId())) {
                return true;
            }
        }
        return false;
    }
}
