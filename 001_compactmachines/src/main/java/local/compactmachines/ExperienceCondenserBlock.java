/*
 * Declares the condenser block. Its state carries CHARGE, a level from 0 to 3, and ACTIVE; they
 * start at 0 and false. Each placed block gets an ExperienceCondenserBlockEntity, which ticks only
 * on the server, and right-clicking on the server opens that entity's menu. Stored XP moves from
 * block to item and back through the item's custom data under the key "StoredXp":
 * playerWillDestroy writes it and setPlacedBy reads it.
 */
package local.compactmachines;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The condenser keeps its XP when moved: broken outside creative it drops itself with the stored
 * XP, and placing that item puts the XP back.
 */
public final class ExperienceCondenserBlock extends Block implements EntityBlock {
    public static final IntegerProperty CHARGE = IntegerProperty.create("charge", 0, 3);
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    public ExperienceCondenserBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(CHARGE, 0).setValue(ACTIVE, false));
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(CHARGE, ACTIVE);
    }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ExperienceCondenserBlockEntity(pos, state);
    }

    @Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // MachineBlock.ticker gives null on the client or when the asked type is not
        // CONDENSER_TYPE, so only server-side condensers tick.
        return MachineBlock.ticker(level, type, CompactMachines.CONDENSER_TYPE, ExperienceCondenserBlockEntity::tick);
    }

    @Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // SUCCESS is returned on both sides, so the use counts as handled on the client even
        // though only the server opens the menu.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof ExperienceCondenserBlockEntity condenser) player.openMenu(condenser);
        return InteractionResult.SUCCESS;
    }

    @Override public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Creative players get no drop, and neither does a break where no condenser entity is
        // found at the position.
        if (!level.isClientSide() && !player.isCreative() && level.getBlockEntity(pos) instanceof ExperienceCondenserBlockEntity condenser) {
            CompoundTag tag = new CompoundTag();
            // The value is read here because the block entity is still in place when
            // playerWillDestroy runs. Example: a condenser holding 500 XP drops an item whose tag
            // holds StoredXp 500.
            tag.putInt("StoredXp", condenser.storedXp());
            ItemStack drop = new ItemStack(this);
            drop.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            popResource(level, pos, drop);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // An item without XP places an empty condenser.
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // getIntOr gives 0 when the custom data lacks StoredXp, so such an item also places an
        // empty condenser. The dropped item holding 500 restores 500.
        if (data != null && level.getBlockEntity(pos) instanceof ExperienceCondenserBlockEntity condenser) condenser.restoreXp(data.copyTag().getIntOr("StoredXp", 0));
    }
}
