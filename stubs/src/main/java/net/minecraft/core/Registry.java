// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
    private final Map<Identifier, T> values = new HashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();
    private final Identifier fallback;

    public Registry(Identifier fallback) { this.fallback = fallback; }
    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { return register(registry, key.identifier(), value); }
    public T getValue(Identifier id) { return values.getOrDefault(id, fallback == null ? null : values.get(fallback)); }
    public Identifier getKey(T value) { return keys.get(value); }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        // Re-registering overwrites here; Minecraft rejects duplicates and frozen registries.
        registry.values.put(id, value);
        registry.keys.put(value, id);
        return value;
    }
}
