// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.*;
import net.minecraft.world.level.storage.*;

public record CompoundTag(Map<String, Object> data) implements ValueInput, ValueOutput {
    public CompoundTag() { this(new HashMap<>()); }
    public CompoundTag copy() { return new CompoundTag(new HashMap<>(data)); }
    public void putInt(String key, int value) { data.put(key, value); }
    public void putLong(String key, long value) { data.put(key, value); }
    /**
     * Needs exactly an Integer; Minecraft also converts other numeric tags.
     */
    public int getIntOr(String key, int fallback) { return data.get(key) instanceof Integer value ? value : fallback; }
    public long getLongOr(String key, long fallback) { return data.get(key) instanceof Long value ? value : fallback; }
}
