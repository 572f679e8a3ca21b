// Stand-in for Minecraft: a vanilla block with a block entity and its ticker, such as the spawner.
package net.minecraft.world.level.block;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class VanillaEntityBlock<E extends BlockEntity> extends Block implements EntityBlock {
    private final BiFunction<BlockPos, BlockState, E> factory;
    private final BlockEntityTicker<E> ticker;

    public VanillaEntityBlock(BiFunction<BlockPos, BlockState, E> factory, BlockEntityTicker<E> ticker) { super(Properties.of()); this.factory = factory; this.ticker = ticker; }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return factory.apply(pos, state); }
    /**
     * The level and type are ignored, where Minecraft's spawner and furnace blocks check the type
     * before handing back a ticker.
     */
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(net.minecraft.world.level.Level level, BlockState state, BlockEntityType<T> type) { return (BlockEntityTicker<T>) ticker; }
}
