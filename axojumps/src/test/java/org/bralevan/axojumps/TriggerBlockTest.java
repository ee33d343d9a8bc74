/*
 * Covers trigger blocks, placed blocks that launch a player who steps onto them. The give command
 * hands out named blocks, and placing one records its spot as world;x;y;z in trigger-blocks.yml.
 * Breaking, burning or an explosion drops the record, and a piston moves it. The command's error
 * replies and amount limits are checked from the console, and bad lines in the file are skipped
 * with a single warning.
 */
package org.bralevan.axojumps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class TriggerBlockTest {
    /**
     * No world is enabled for double jump, so any push in these tests comes from a trigger block.
     */
    private static final String TRIGGERS_ON = "enabled-worlds: []\ntrigger-blocks:\n  enabled: true\n";

    @TempDir
    Path folder;

    /**
     * Reads the saved file line by line, in the layout YAML writes.
     */
    private List<String> recorded() throws Exception {
        return Files.readAllLines(folder.resolve("plugins/AxoJumps/trigger-blocks.yml"));
    }

    @Test
    void givenBlockPlacedIsRecordedAndLaunchesOncePerStep() throws Exception {
        Console console = TestServer.start(folder, TRIGGERS_ON, false);
        console.run("join Steve");
        console.run("op Steve");
        // Gives two named slime blocks to the operator's own slot 0.
        console.run("Steve: /axojumps triggerblock slime_block 2");
        Player steve = console.server().getPlayerExact("Steve");
        ItemStack given = steve.getInventory().getItem(0);
        assertEquals("2x SLIME_BLOCK 'Bloque de impulso AxoJumps'", given.toString());

        console.run("place Steve 3 64 0");
        // Placing the block records its world and its whole-number position.
        assertEquals(List.of("blocks:", "- world;3;64;0"), recorded());

        console.run("tp Steve 3.5 65 0.5");
        // Standing on top at y 65 gives the default boost: 0.85 up and the forward 1.15 on Z.
        assertEquals("0.000 0.850 1.150", steve.getVelocity().toString());
        // After the velocity is cleared and ten ticks pass, a move that stays on the block gives
        // no new push; stepping off and back on, as the next two moves do, launches again.
        steve.setVelocity(new Vector());
        console.run("wait 10");
        console.run("tp Steve 3.5 65 0.6");
        assertEquals(0.0D, steve.getVelocity().lengthSquared());
        console.run("tp Steve 0.5 65 0.5");
        console.run("tp Steve 3.5 65 0.5");
        assertEquals(0.85D, steve.getVelocity().getY());
    }

    @Test
    void commandClampsTheAmountAndAnswersEachError() throws Exception {
        Console console = TestServer.start(folder, null, false);
        console.run("join Steve");
        Player steve = console.server().getPlayerExact("Steve");
        // Each line hits one error, in order: no player given from the console, an unknown
        // material, an item that is not a block, an amount that is not a number, an unknown
        // player, and no arguments at all.
        console.run("/axojumps block stone");
        console.run("/axojumps block nothing_like_it 1 Steve");
        console.run("/axojumps block feather 1 Steve");
        console.run("/axojumps block stone many Steve");
        console.run("/axojumps block stone 1 Nobody");
        console.run("/axojumps block");
        List<String> output = console.server().output();
        assertEquals(List.of(
            "[to console] Desde consola usa: /axojumps triggerblock <material> <cantidad> <jugador>",
            "[to console] Material invalido o no es un bloque.",
            "[to console] Material invalido o no es un bloque.",
            "[to console] La cantidad debe ser un numero entre 1 y 64.",
            "[to console] Jugador no encontrado o no conectado.",
            "[to console] Uso: /axojumps triggerblock <material> [cantidad] [jugador]"),
            output.subList(output.size() - 6, output.size()));

        // A mixed-case material with a hyphen and a lower-case player name are accepted, and
        // amount 0 is raised to 1.
        console.run("/axojumps giveblock Gold-Block 0 steve");
        assertEquals(1, steve.getInventory().getItem(0).getAmount());
        // With all 36 slots full, the 200 requested blocks are cut to 64 and dropped in the world
        // instead.
        for (int slot = 0; slot < 36; slot++) {
            steve.getInventory().setItem(slot, new ItemStack(Material.STONE, 64));
        }
        console.run("/axojumps bloque diamond_block 200 Steve");
        assertEquals("64x DIAMOND_BLOCK 'Bloque de impulso AxoJumps'", steve.getWorld().drops().getFirst().toString());
    }

    @Test
    void removalsDropTheRecordAndPistonsMoveIt() throws Exception {
        Console console = TestServer.start(folder, null, false);
        console.run("join Steve");
        // Seven gold blocks are placed at x 1 to 7, giving seven records.
        console.run("/axojumps block gold_block 9 Steve");
        for (int x = 1; x <= 7; x += 1) {
            console.run("place Steve " + x + " 64 10");
        }
        // Breaking, burning and the two explosions clear the records at x 1 to 5, leaving 6 and 7.
        console.run("break 1 64 10");
        console.run("burn 2 64 10");
        console.run("explode 3 64 10");
        console.run("explode 5 65 10");
        World world = console.server().world("world");
        // Both pushed blocks move one step east together, so 6 becomes 7 and 7 becomes 8 without
        // either record overwriting the other.
        console.server().getPluginManager().callEvent(new BlockPistonExtendEvent(
            List.of(world.getBlockAt(6, 64, 10), world.getBlockAt(7, 64, 10)), BlockFace.EAST));
        assertEquals(List.of("blocks:", "- world;7;64;10", "- world;8;64;10"), recorded());

        // After the block at 7 is set to air and plain dirt is placed there, only the record at 8
        // remains, and a piston facing up moves it to y 65.
        console.run("setblock 7 64 10 air");
        console.server().getPlayerExact("Steve").getInventory().setItem(0, new ItemStack(Material.DIRT));
        console.run("place Steve 7 64 10");
        console.run("piston 8 64 10 up");
        assertEquals(List.of("blocks:", "- world;8;65;10"), recorded());
    }

    @Test
    void badEntriesAreSkippedAndNamedInOneWarning() throws Exception {
        // The file is written before start-up: one good line, then entries with too few parts, a
        // part that is not a number, and too many parts.
        Path dataFolder = folder.resolve("plugins/AxoJumps");
        Files.createDirectories(dataFolder);
        Files.writeString(dataFolder.resolve("trigger-blocks.yml"),
            "blocks:\n- world;3;64;0\n- world;1;2\n- world;x;64;0\n- world;1;2;3;4\n");
        Console console = TestServer.start(folder, TRIGGERS_ON, false);

        // All three bad entries are named in one warning, in file order.
        List<String> warnings = console.server().output().stream().filter(line -> line.startsWith("[WARNING]")).toList();
        assertEquals(List.of("[WARNING] [AxoJumps] trigger-blocks.yml contiene ubicaciones invalidas: world;1;2, world;x;64;0, world;1;2;3;4"),
            warnings);
        console.run("join Steve");
        // The good entry still launches.
        console.run("tp Steve 3.5 65 0.5");
        assertTrue(console.server().getPlayerExact("Steve").getVelocity().getY() > 0.0D);
    }
}
