// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements net.minecraft.world.level.ItemLike {
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2;
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    protected Block() { this(Properties.of()); }

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        for (Property<?> property : builder.properties) values.put(property, property.first());
        stateDefinition = new StateDefinition<>(new BlockState(this, values));
        defaultState = stateDefinition.any();
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { }
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }
    /**
     * Records the stack in the level's drops list instead of spawning an item entity as Minecraft
     * does.
     */
    public static void popResource(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, ItemStack stack) { level.drops.add(stack); }
}
