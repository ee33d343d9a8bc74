/*
 * Checks the plug-in's commands from the test console: reloading through each command form,
 * refusal for a player without the admin permission, and tab completion. Each test starts a server
 * in a fresh folder and runs console lines. These lines join, op, move or jump players, or send a
 * command as a player when the line is prefixed with a name and a colon. The test then reads back
 * flight flags, velocity, chat messages and the server's suggestions.
 */
package org.bralevan.axojumps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class CommandTest {
    /**
     * JUnit gives each test a new empty folder, so a config.yml written in one test never reaches
     * another.
     */
    @TempDir
    Path folder;

    @Test
    void everyReloadFormReadsTheConfigAgain() throws Exception {
        Console console = TestServer.start(folder, null, false);
        console.run("join Steve");
        console.run("op Steve");
        Player steve = console.server().getPlayerExact("Steve");
        // With no config given, the default world list includes the world Steve joins, so he is
        // armed as soon as he joins.
        assertTrue(steve.getAllowFlight());

        // The file is rewritten while the server runs, so each later assertion shows that the
        // reload read the new text.
        TestServer.writeConfig(folder, "enabled-worlds: [other]\n");
        console.run("Steve: /axojumps reload");
        assertEquals("AxoJumps recargado.", steve.messages().getLast());
        // Teleporting to a slightly different spot counts as a move, and the move checks arming
        // again; with "other" as the only enabled world, Steve loses flight.
        console.run("tp Steve 0.5 65 0.6");
        assertFalse(steve.getAllowFlight());

        TestServer.writeConfig(folder, "enabled-worlds: [world]\nboost: {upward: 2}\n");
        // This form is sent from the console with trailing words, which the command ignores.
        console.run("/axojumpsreload whatever follows");
        console.run("tp Steve 0.5 65 0.5");
        console.run("jump Steve");
        // The vertical part of the boost equals the configured upward value, 2 here in place of
        // the default 0.85.
        assertEquals(2.0D, steve.getVelocity().getY());

        TestServer.writeConfig(folder, "enabled-worlds: []\n");
        console.run("Steve: /ajreload");
        assertEquals("AxoJumps recargado.", steve.messages().getLast());
        // Waiting ten ticks lets any cooldown from the jump above pass, so the flag can stay off
        // after the move only because of the empty world list.
        console.run("wait 10");
        console.run("tp Steve 0.5 65 0.7");
        assertFalse(steve.getAllowFlight());
    }

    @Test
    void withoutTheAdminPermissionNothingHappens() throws Exception {
        Console console = TestServer.start(folder, null, false);
        console.run("join Alex");
        Player alex = console.server().getPlayerExact("Alex");
        TestServer.writeConfig(folder, "enabled-worlds: []\n");
        // Every command form, including the one that gives a block, comes from a player who was
        // never made an operator.
        for (String command : List.of("/axojumps", "/axojumps reload", "/ajreload", "/axojumps block stone 5 Alex")) {
            console.run("Alex: " + command);
        }

        // Each of the four commands answers with the same refusal, one message apiece.
        assertEquals(4, alex.messages().stream().filter("No tienes permiso para usar este comando."::equals).count());
        // Nothing took effect: no menu opened, slot 0 stayed empty, and the empty world list was
        // never loaded, so Alex is still armed after moving and gets no completions.
        assertNull(alex.getOpenInventory());
        assertNull(alex.getInventory().getItem(0));
        console.run("tp Alex 0.5 65 0.6");
        assertTrue(alex.getAllowFlight());
        assertTrue(console.server().suggest(alex, "/axojumps ").isEmpty());
    }

    @Test
    void tabCompletesSubcommandsBlockMaterialsAndPlayersOnly() throws Exception {
        Console console = TestServer.start(folder, null, false);
        console.run("join Steve");
        console.run("join Sara");
        console.run("op Steve");
        Server server = console.server();
        Player steve = server.getPlayerExact("Steve");

        // Subcommands complete by prefix, so both names starting with b are offered.
        assertEquals(List.of("block", "bloque"), server.suggest(steve, "/axojumps b"));
        assertEquals(List.of("SLIME_BLOCK"), server.suggest(steve, "/ajumps giveblock sli"));
        // Material completion is capped at 50 entries and offers only blocks, so an item such as
        // FEATHER is left out.
        assertEquals(50, server.suggest(steve, "/axojumps block ").size());
        assertFalse(server.suggest(steve, "/axojumps block ").contains("FEATHER"));
        // The amount argument gets no suggestions.
        assertEquals(List.of(), server.suggest(steve, "/axojumps block stone "));
        // Player names match the typed prefix regardless of case.
        assertEquals(List.of("Steve", "Sara"), server.suggest(steve, "/axojumps block stone 3 s"));
        assertEquals(List.of(), server.suggest(steve, "/axojumps block stone 3 Steve "));
        assertEquals(List.of(), server.suggest(steve, "/axojumps menu x y "));
        assertEquals(List.of(), server.suggest(steve, "/axojumpsreload "));
        // The console's tab line prints the completions into the server output.
        console.run("tab Steve /axojumps re");
        assertEquals("suggestions: [reload]", server.output().getLast());
    }
}
