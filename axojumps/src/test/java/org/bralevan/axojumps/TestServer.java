package org.bralevan.axojumps;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.Console;

/**
 * Starts the stand-in server in a folder, optionally with a config.yml already in the plug-in's
 * data folder, the way the console start does.
 */
final class TestServer {
    private TestServer() {
    }

    /**
     * A null config writes nothing, so the plug-in starts from its own defaults.
     */
    static Console start(Path folder, String config, boolean worldGuard) throws IOException, ReflectiveOperationException {
        if (config != null) {
            writeConfig(folder, config);
        }
        return new Console(folder.toFile(), worldGuard, false);
    }

    static void writeConfig(Path folder, String config) throws IOException {
        Path dataFolder = folder.resolve("plugins/AxoJumps");
        // The data folder may not exist before the first start, and an existing config.yml is
        // overwritten.
        Files.createDirectories(dataFolder);
        Files.writeString(dataFolder.resolve("config.yml"), config);
    }
}
