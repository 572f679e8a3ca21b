package local.compactmachines;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * One class for every machine; the name it is registered under, such as "iron_drill", tells its
 * block entity what it does. VARIANT is the look that FarmMachines.visualVariant picks.
 */
public final class MachineBlock extends Block implements EntityBlock {
    public static final IntegerProperty VARIANT = IntegerProperty.create("variant", 0, 2);
    private final String name;

    public MachineBlock(String name, Properties properties) {
        super(properties);
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(VARIANT);
    }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MachineBlockEntity(pos, state);
    }

    @Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return ticker(level, type, CompactMachines.TYPE, MachineBlockEntity::tick);
    }

    /** Null on the client or for another type, else the block entity's own tick; the condenser uses it too. */
    @SuppressWarnings("unchecked")
    static <T extends BlockEntity, E extends BlockEntity> BlockEntityTicker<T> ticker(Level level, BlockEntityType<T> type, BlockEntityType<E> own, BlockEntityTicker<E> tick) {
        return level.isClientSide() || type != own ? null : (BlockEntityTicker<T>) tick;
    }
}
