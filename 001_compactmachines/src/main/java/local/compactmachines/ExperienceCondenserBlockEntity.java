/*
 * Block entity that builds up experience while a spawner block entity sits directly below it. Each
 * server tick advances progress; every intervalTicks ticks it adds xpPerCycle, and it stops once
 * capacity is reached. collect hands the whole store to a player. The config limits are clamped
 * every time they are read. updateVisual mirrors the fill level and charging state into the
 * block's CHARGE and ACTIVE properties. suppressesSpawner lets spawner-side code detect a
 * condenser above.
 */
package local.compactmachines;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ExperienceCondenserBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Loading and restoreXp clamp this to 1,000,000, not to capacity. A value above a lowered
     * capacity makes status report full and stops charging.
     */
    private int storedXp;
    /**
     * Ticks counted toward the next cycle. It resets to 0 when a cycle completes or when the
     * spawner is missing.
     */
    private int progress;

    public ExperienceCondenserBlockEntity(BlockPos pos, BlockState state) {
        super(CompactMachines.CONDENSER_TYPE, pos, state);
    }

    public int storedXp() {
        return storedXp;
    }

    public int progress() {
        return progress;
    }

    public int capacity() {
        // Clamped on every call, so a zero or negative config value still gives a capacity of at
        // least 1.
        return Math.clamp(CompactMachines.CONFIG.condenserCapacity, 1, 1_000_000);
    }

    public int intervalTicks() {
        return Math.clamp(CompactMachines.CONFIG.condenserTicks, 1, 24_000);
    }

    public int xpPerCycle() {
        return Math.clamp(CompactMachines.CONFIG.condenserXpPerCycle, 1, 10_000);
    }

    /**
     * Requires both the spawner block state and a SpawnerBlockEntity at the position below.
     */
    public boolean hasSpawner() {
        return level != null && level.getBlockState(worldPosition.below()).is(Blocks.SPAWNER)
            && level.getBlockEntity(worldPosition.below()) instanceof SpawnerBlockEntity;
    }

    public int status() {
        return !hasSpawner() ? 0 : storedXp >= capacity() ? 2 : 1;
    }

    /**
     * Clamps the amount, discards partial progress, marks the entity for saving and refreshes the
     * block state.
     */
    public void restoreXp(int xp) {
        storedXp = Math.clamp(xp, 0, 1_000_000);
        progress = 0;
        setChanged();
        updateVisual();
    }

    /**
     * isRemoved excludes a condenser that is being broken, so it stops affecting the spawner
     * immediately.
     */
    public static boolean suppressesSpawner(Level level, BlockPos spawner) {
        return level.getBlockEntity(spawner.above()) instanceof ExperienceCondenserBlockEntity condenser && !condenser.isRemoved();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ExperienceCondenserBlockEntity condenser) {
        // All state changes happen on the server only.
        if (level.isClientSide() || condenser.isRemoved()) {
            return;
        }
        if (!condenser.hasSpawner()) {
            // Partial progress is lost when the spawner goes. setChanged is called only when
            // progress actually changed.
            if (condenser.progress != 0) {
                condenser.progress = 0;
                condenser.setChanged();
            }
        } else if (condenser.storedXp < condenser.capacity()) {
            // With interval 600, 5 XP per cycle, capacity 100 and 98 stored, the 600th tick adds
            // min(5, 2) = 2, which makes the condenser full.
            if (++condenser.progress >= condenser.intervalTicks()) {
                condenser.storedXp += Math.min(condenser.xpPerCycle(), condenser.capacity() - condenser.storedXp);
                condenser.progress = 0;
            }
            // Progress changes on every charging tick, so the entity is marked for saving every
            // tick.
            condenser.setChanged();
        }
        // Runs every tick, but the block is written only when CHARGE or ACTIVE differs.
        condenser.updateVisual();
    }

    private void updateVisual() {
        if (level == null || level.isClientSide() || isRemoved()) {
            return;
        }
        // Thirds of capacity, computed in long arithmetic. With capacity 300: 0 stored gives 0,
        // 1..99 gives 1, 100..199 gives 2, and 200 or more gives 3.
        int charge = storedXp == 0 ? 0 : storedXp * 3L >= capacity() * 2L ? 3 : storedXp * 3L >= capacity() ? 2 : 1;
        BlockState state = getBlockState();
        boolean active = status() == 1;
        // Skipping unchanged states avoids a block update and neighbour notification on every
        // tick.
        if (state.getValue(ExperienceCondenserBlock.CHARGE) != charge || state.getValue(ExperienceCondenserBlock.ACTIVE) != active) {
            level.setBlock(worldPosition, state.setValue(ExperienceCondenserBlock.CHARGE, charge)
                .setValue(ExperienceCondenserBlock.ACTIVE, active), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
        }
    }

    public boolean canUse(Player player) {
        // Limits use to the same level, to the entity still present at its position, and to within
        // 8 blocks (64 squared) of the block's centre.
        return level != null && !isRemoved() && player.level() == level
            && level.getBlockEntity(worldPosition) == this
            && player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5) <= 64.0;
    }

    public int collect(Player player) {
        // Returns 0 and changes nothing on the client, for a player who fails canUse, or when the
        // store is empty.
        if (level == null || level.isClientSide() || !canUse(player) || storedXp == 0) {
            return 0;
        }
        int amount = storedXp;
        // The store is cleared and the visual refreshed before the XP is handed out.
        storedXp = 0;
        setChanged();
        updateVisual();
        player.giveExperiencePoints(amount);
        level.playSound(null, worldPosition, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.BLOCKS, 0.7F, 1.0F);
        return amount;
    }

    @Override protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Saved values are clamped on load; progress is stored under the key "WorkTicks".
        storedXp = Math.clamp(input.getIntOr("StoredXp", 0), 0, 1_000_000);
        progress = Math.clamp(input.getIntOr("WorkTicks", 0), 0, 24_000);
    }

    @Override protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("StoredXp", storedXp);
        output.putInt("WorkTicks", progress);
    }

    @Override public Component getDisplayName() {
        return Component.translatable("block.compact_machines.experience_condenser");
    }

    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        // The server-side menu, which reads this entity's values live.
        return new CondenserMenu(id, inventory, this);
    }
}
