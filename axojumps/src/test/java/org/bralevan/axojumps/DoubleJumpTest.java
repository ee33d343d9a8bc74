/*
 * Exercises the double jump: who is armed with flight, what velocity a spent jump gives, how
 * flight granted elsewhere is left alone, and how a reload clamps the boost and cooldown. A player
 * counts as armed when they are allowed to fly. The console's jump line makes the player try to
 * fly, after which the plug-in takes flight away and sets the velocity. The tests read the flag,
 * the velocity, the fall distance, and the particles and sounds recorded by the world and the
 * player.
 */
package org.bralevan.axojumps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class DoubleJumpTest {
    /**
     * Turns on double-jump particles and the boost sound so the first test can see both play.
     */
    private static final String EFFECTS_ON = """
        effects:
          double-jump:
            particles:
              enabled: true
          boost:
            sound:
              enabled: true
        """;

    @TempDir
    Path folder;

    @Test
    void armedPlayerIsBoostedAlongTheLookDirectionAndReArmedOnTheGroundAfterTheCooldown() throws Exception {
        // The world is listed in capitals, yet Steve is armed, so world names are matched without
        // regard to case.
        Console console = TestServer.start(folder, "enabled-worlds: [WORLD]\n" + EFFECTS_ON, false);
        console.run("join Steve");
        Player steve = console.server().getPlayerExact("Steve");
        assertTrue(steve.getAllowFlight());

        // Yaw -90 faces +X and pitch 30 tilts the view downward; the fall distance is set to 4 so
        // the boost's reset of it to 0 can be seen.
        console.run("tp Steve 0.5 70 0.5 -90 30");
        steve.setFallDistance(4.0F);
        console.run("jump Steve");

        assertFalse(steve.getAllowFlight());
        assertFalse(steve.isFlying());
        // Worked numbers with the default boost: X gets the full forward value of 1.15 and Y the
        // upward value of 0.85, so the downward pitch does not shrink the horizontal push.
        assertEquals(1.15D, steve.getVelocity().getX(), 1.0E-9);
        assertEquals(0.85D, steve.getVelocity().getY());
        assertEquals(0.0D, steve.getVelocity().getZ(), 1.0E-9);
        assertEquals(0.0F, steve.getFallDistance());
        assertEquals(Particle.CLOUD, steve.getWorld().particles().getFirst().particle());
        assertEquals(Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, steve.sounds().getFirst().sound());

        // After landing at y 65, a move four ticks later still leaves Steve unarmed, while the
        // move after it arms him again.
        console.run("tp Steve 0.5 65 0.5");
        console.run("wait 4");
        console.run("tp Steve 0.6 65 0.5");
        assertFalse(steve.getAllowFlight());
        console.run("tp Steve 0.7 65 0.5");
        assertTrue(steve.getAllowFlight());
    }

    @Test
    void onlyEligiblePlayersAreArmedAndAnIneligibleJumpIsSpentWithoutABoost() throws Exception {
        // Each player fails one condition: creative mode, another world, standing in water, or
        // riding a vehicle; Spender meets them all until the permission rule is turned on.
        Console console = TestServer.start(folder, "enabled-worlds: [world]\n", false);
        console.run("join Creative");
        console.run("join Away");
        console.run("join Swimmer");
        console.run("join Rider");
        console.run("join Spender");
        console.run("gamemode creative Creative");
        console.run("tp Away 0.5 65 0.5 other");
        console.run("setblock 20 65 0 water");
        console.run("tp Swimmer 20.5 65 0.5");
        console.server().getPlayerExact("Rider").setInsideVehicle(true);
        // The teleport after the rider is marked makes the plug-in check him again.
        console.run("tp Rider 0.5 65 0.6");

        Player creative = console.server().getPlayerExact("Creative");
        // A creative player keeps the game's own flight: the jump makes him fly instead of
        // boosting him.
        console.run("jump Creative");
        assertTrue(creative.getAllowFlight());
        assertTrue(creative.isFlying());
        assertFalse(console.server().getPlayerExact("Away").getAllowFlight());
        assertFalse(console.server().getPlayerExact("Swimmer").getAllowFlight());
        assertFalse(console.server().getPlayerExact("Rider").getAllowFlight());

        Player spender = console.server().getPlayerExact("Spender");
        assertTrue(spender.getAllowFlight());
        TestServer.writeConfig(folder, "enabled-worlds: [world]\nrequire-permission: true\n");
        console.run("/axojumps reload");
        // With require-permission on, Spender's jump still uses up his armed flight but gives no
        // push.
        console.run("jump Spender");
        assertFalse(spender.getAllowFlight());
        assertEquals(0.0D, spender.getVelocity().lengthSquared());
        console.run("tp Spender 0.5 65 0.7");
        assertFalse(spender.getAllowFlight());
        // Adding the axojumps.use node and moving again is enough to re-arm him.
        spender.addPermission("axojumps.use");
        console.run("tp Spender 0.5 65 0.8");
        assertTrue(spender.getAllowFlight());
    }

    @Test
    void flightFromElsewhereIsKeptThroughJumpsQuitsAndDisable() throws Exception {
        Console console = TestServer.start(folder, null, false);
        Player flier = console.server().join("Flier");
        flier.setAllowFlight(true);
        console.run("join Steve");
        console.run("join Alex");
        Player steve = console.server().getPlayerExact("Steve");
        Player alex = console.server().getPlayerExact("Alex");
        assertTrue(steve.getAllowFlight());

        // Flier was allowed to fly before the plug-in armed anyone, so his jump is ordinary flight
        // with no velocity.
        console.run("jump Flier");
        assertTrue(flier.isFlying());
        assertEquals(0.0D, flier.getVelocity().lengthSquared());

        // Quitting takes back flight the plug-in granted but keeps flight granted elsewhere;
        // stopping the server does the same for each player still online.
        console.run("quit Steve");
        assertFalse(steve.getAllowFlight());
        console.run("quit Flier");
        assertTrue(flier.getAllowFlight());

        console.run("join Flier");
        console.server().stop();
        assertTrue(flier.getAllowFlight());
        assertFalse(alex.getAllowFlight());
    }

    @Test
    void reloadClampsTheBoostsAndTheCooldown() throws Exception {
        Console console = TestServer.start(folder, null, false);
        console.run("join Steve");
        Player steve = console.server().getPlayerExact("Steve");
        // Out-of-range values: forward above its limit, a negative upward boost and a negative
        // cooldown.
        TestServer.writeConfig(folder, "enabled-worlds: [world]\nboost: {forward: 9, upward: -2}\ncooldown-ticks: -5\n");
        console.run("/axojumpsreload");

        // Looking straight up leaves no horizontal heading, and the upward value is clamped to 0,
        // so the whole velocity is zero.
        console.run("tp Steve 0.5 70 0.5 0 -90");
        console.run("jump Steve");
        assertEquals(new Vector(0.0D, 0.0D, 0.0D).toString(), steve.getVelocity().toString());
        console.run("tp Steve 0.5 65 0.5 0 0");
        // Back on the ground, Steve is armed at once because the negative cooldown became 0.
        assertTrue(steve.getAllowFlight());
        console.run("jump Steve");
        // Yaw 0 faces +Z, and the forward value of 9 is clamped to 5.
        assertEquals(5.0D, steve.getVelocity().getZ(), 1.0E-9);
    }
}
