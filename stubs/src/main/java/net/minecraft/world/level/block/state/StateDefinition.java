// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;

public record StateDefinition<O, S>(S any) {
    public static class Builder<O, S> {
        public final List<Property<?>> properties = new ArrayList<>();
        /**
         * Keeps duplicates; Minecraft rejects them.
         */
        public Builder<O, S> add(Property<?>... added) { properties.addAll(List.of(added)); return this; }
    }
}
