// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block getBlock, Map<Property<?>, Comparable<?>> values) {
    public boolean is(Block block) { return getBlock == block; }
    /**
     * Missing property gives null here; Minecraft throws.
     */
    public <T extends Comparable<T>> T getValue(Property<T> property) { return (T) values.get(property); }
    public boolean isRandomlyTicking() { return getBlock.isRandomlyTicking(this); }
    public void randomTick(net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos, Random random) { getBlock.randomTick(this, level, pos, random); }
    public void useWithoutItem(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.phys.BlockHitResult hit) { getBlock.useWithoutItem(this, level, hit.pos(), player, hit); }

    /**
     * Adds any property; Minecraft throws for one the block lacks.
     */
    public <T extends Comparable<T>> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(getBlock, changed);
    }
}
