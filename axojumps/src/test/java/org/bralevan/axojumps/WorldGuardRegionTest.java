/*
 * Checks arming by region. With WorldGuard present, standing inside a listed region arms a player
 * even in a world that is not on the world list, while other regions do not. Without WorldGuard,
 * the region setting only logs one warning and arming follows the world list.
 */
package org.bralevan.axojumps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class WorldGuardRegionTest {
    /**
     * The listed name Parkour differs in case from the region created as parkour, so region names
     * are matched without regard to case.
     */
    private static final String REGIONS_ON = "enabled-worlds: [world]\nworldguard-regions:\n  enabled: true\n  regions: [Parkour]\n";

    @TempDir
    Path folder;

    @Test
    void namedRegionsEnableDoubleJumpOutsideTheWorldList() throws Exception {
        Console console = TestServer.start(folder, REGIONS_ON, true);
        console.run("region parkour lobby 0 60 0 10 80 10");
        console.run("region spawn lobby 20 60 20 30 80 30");
        console.run("join Steve");
        Player steve = console.server().getPlayerExact("Steve");
        console.run("tp Steve 2.5 65 2.5 lobby");
        assertTrue(steve.getAllowFlight());
        console.run("tp Steve 2.5 70 2.5");
        console.run("jump Steve");
        assertEquals(0.85D, steve.getVelocity().getY());

        // Once the cooldown has passed, moving into an unlisted region in the same world disarms
        // Steve.
        console.run("wait 10");
        console.run("tp Steve 25.5 65 25.5");
        assertFalse(steve.getAllowFlight());
    }

    @Test
    void withoutWorldGuardItWarnsOnceAndGoesByTheWorldList() throws Exception {
        Console console = TestServer.start(folder, REGIONS_ON, false);
        console.run("region parkour arena 0 60 0 10 80 10");
        // The reload reads the region setting again, yet the warning appears only once.
        console.run("/axojumps reload");
        console.run("join Steve");
        Player steve = console.server().getPlayerExact("Steve");
        assertTrue(steve.getAllowFlight());
        console.run("tp Steve 2.5 65 2.5 arena");

        assertFalse(steve.getAllowFlight());
        assertEquals(1, console.server().output().stream()
            .filter(line -> line.contains("WorldGuard/WorldEdit no estan cargados")).count());
    }
}
