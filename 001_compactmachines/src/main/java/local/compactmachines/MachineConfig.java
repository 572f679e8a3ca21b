package local.compactmachines;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * compact-machines.json in the config directory; the block entities read it as they run.
 */
public final class MachineConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public boolean drillRequiresSource = true;
    public int condenserCapacity = 10_000;
    public int condenserTicks = 200;
    public int condenserXpPerCycle = 10;

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("compact-machines.json");
    }

    public static MachineConfig load() {
        // As in offline_progress: a missing file is written with the defaults, one that parses to
        // null keeps them, and a read or parse failure stops startup.
        MachineConfig config = new MachineConfig();
        try {
            Path path = path();
            if (!Files.exists(path)) config.save();
            else if (GSON.fromJson(Files.readString(path), MachineConfig.class) instanceof MachineConfig loaded) config = loaded;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read compact-machines.json", e);
        }
        return config;
    }

    public void setDrillRequiresSource(boolean required) throws IOException {
        drillRequiresSource = required;
        save();
    }

    private void save() throws IOException {
        Files.writeString(path(), GSON.toJson(this));
    }
}
