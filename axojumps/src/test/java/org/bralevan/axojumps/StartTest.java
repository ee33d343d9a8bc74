/*
 * Checks start-up without a config.yml. The server loads the plug-in from its plugin.yml, and the
 * plug-in writes a config with the default world list, boost and cooldown and every effect key for
 * both events. The test then sends the bare command from the console and expects a reply telling
 * the console to use the reload subcommand.
 */
package org.bralevan.axojumps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class StartTest {
    @TempDir
    Path folder;

    @Test
    void pluginYmlLoadsThePluginWhichWritesItsSettingsAndEffectDefaults() throws Exception {
        Console console = TestServer.start(folder, null, false);

        assertTrue(console.server().getPluginManager().isPluginEnabled("AxoJumps"));
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(folder.toFile(), "plugins/AxoJumps/config.yml"));
        assertEquals(List.of("world"), config.getStringList("enabled-worlds"));
        assertEquals(1.15D, config.getDouble("boost.forward", 0.0D));
        assertEquals(0.85D, config.getDouble("boost.upward", 0.0D));
        assertEquals(8, config.getInt("cooldown-ticks", 0));
        // Only the presence of these settings is checked, not their values.
        assertTrue(config.isSet("allow-in-water") && config.isSet("require-permission"));
        assertTrue(config.isSet("worldguard-regions.enabled") && config.isSet("trigger-blocks.enabled"));
        // Each event must have all seven particle keys and all four sound keys.
        for (String event : List.of("double-jump", "boost")) {
            for (String key : List.of("enabled", "type", "amount", "offset-x", "offset-y", "offset-z", "extra")) {
                assertTrue(config.isSet("effects." + event + ".particles." + key), event + " particles " + key);
            }
            for (String key : List.of("enabled", "type", "volume", "pitch")) {
                assertTrue(config.isSet("effects." + event + ".sound." + key), event + " sound " + key);
            }
        }
        assertEquals("ENTITY_ENDER_DRAGON_FLAP", config.getString("effects.double-jump.sound.type", null));

        console.run("/axojumps");
        List<String> output = console.server().output();
        assertEquals("[to console] Usa /axojumps reload desde consola.", output.getLast());
    }
}
