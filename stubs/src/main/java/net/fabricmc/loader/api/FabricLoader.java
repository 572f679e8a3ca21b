// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import java.io.*;
import java.nio.file.*;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    /**
     * A fixed run/config path, not the game directory's.
     */
    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("run", "config"));
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }
}
