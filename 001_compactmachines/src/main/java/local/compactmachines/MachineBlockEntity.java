/*
 * Runs every machine through one block entity class, whose behaviour is chosen from the
 * MachineBlock name read at construction. Each server tick sends the entity to the compactor,
 * farm, crusher or drill step. Each step checks output room with a dry run of fill, counts working
 * ticks with work, and inserts its output when a cycle completes. The block's VARIANT is synced
 * afterwards, and progress and the farm cycle count persist as "WorkTicks" and "Cycle".
 */
package local.compactmachines;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Every machine's 27 slots: slot 0 is the input (a farm's sample is never used up), 1 to 26 the
 * outputs. The trace compactor keeps TraceCompactor's layout instead.
 */
public final class MachineBlockEntity extends BlockEntity implements Container {
    /** Working ticks per crushed item, 5 seconds, and per drilled item. */
    public static final int CRUSHER_TICKS = 100;
    public static final int DRILL_TICKS = 200;
    private final NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);
    private final String name;
    /**
     * Ticks worked toward intervalTicks. crush and drill reset it to 0 whenever they are blocked;
     * farmStep keeps it.
     */
    private int progress;
    /**
     * Completed farm cycles, handed to FarmMachines.output and raised only after a farm output has
     * been inserted.
     */
    private long cycle;

    public MachineBlockEntity(BlockPos pos, BlockState state) {
        super(CompactMachines.TYPE, pos, state);
        name = ((MachineBlock) state.getBlock()).name();
    }

    public boolean isCrusher() { return name.equals("ore_crusher"); }
    public boolean isCompactor() { return name.equals("trace_compactor"); }
    public boolean isFarm() { return FarmMachines.isFarm(name); }
    public int progress() { return progress; }
    /**
     * Any machine that is neither a farm nor the crusher, drills included, gets DRILL_TICKS.
     */
    public int intervalTicks() { return isFarm() ? FarmMachines.DEFAULT_INTERVALS.get(name) : isCrusher() ? CRUSHER_TICKS : DRILL_TICKS; }
    public ItemStack pendingOutput() { return crushed(items.get(0)); }
    @Override public int getContainerSize() { return items.size(); }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); setChanged(); }

    @Override public boolean canPlaceItem(int slot, ItemStack stack) {
        if (isCompactor()) return slot < 9 && TraceCompactor.acceptsInput(stack);
        // Outside the compactor, only slot 0 takes items. The crusher takes anything that crushed
        // turns into something, a farm takes its sample, and a drill takes nothing, because the
        // condition is false for it.
        return slot == 0 && (isCrusher() ? !crushed(stack).isEmpty() : isFarm() && FarmMachines.acceptsSample(name, stack));
    }

    /** deepslate_iron_ore or iron_ore gives 12 iron_trace, raw iron 12 iron nuggets. */
    private static ItemStack crushed(ItemStack input) {
        String path = BuiltInRegistries.ITEM.getKey(input.getItem()).getPath();
        for (Map.Entry<String, Item> trace : CompactMachines.TRACES.entrySet()) {
            // For the key "iron_trace" this matches iron_ore and deepslate_iron_ore, comparing the
            // item path with the namespace ignored.
            String ore = trace.getKey().replace("_trace", "_ore");
            if (path.equals(ore) || path.equals("deepslate_" + ore)) return new ItemStack(trace.getValue(), 12);
        }
        // Any other input gives a stack of air, which is empty, so canPlaceItem and crush treat it
        // as not crushable.
        return new ItemStack(input.is(Items.RAW_COPPER) ? Items.COPPER_NUGGET : input.is(Items.RAW_IRON) ? Items.IRON_NUGGET
            : input.is(Items.RAW_GOLD) ? Items.GOLD_NUGGET : Items.AIR, 12);
    }

    /** The sources that DrillCommands names; "<ore>_drill" takes "<ore>_ore" or "deepslate_<ore>_ore". */
    public ItemStack sourceOutput(BlockState below) {
        String ore = name.replace("_drill", ""), path = BuiltInRegistries.BLOCK.getKey(below.getBlock()).getPath();
        boolean source = ore.equals("stone") ? below.is(Blocks.STONE) || below.is(Blocks.DEEPSLATE) : ore.equals("netherite") ? below.is(Blocks.ANCIENT_DEBRIS)
            : path.equals(ore + "_ore") || path.equals("deepslate_" + ore + "_ore");
        // With the setting off, the drill's name alone decides the output, so a diamond_drill over
        // air still makes one diamond_trace.
        if (!source && CompactMachines.CONFIG.drillRequiresSource) return ItemStack.EMPTY;
        return new ItemStack(ore.equals("stone") ? Items.COBBLESTONE : ore.equals("netherite") ? Items.NETHERITE_SCRAP : CompactMachines.TRACES.get(ore + "_trace"));
    }

    private boolean room(ItemStack output) {
        // Output counts as fitting only when the whole stack fits; a partial fit blocks the cycle.
        return fill(output, false) == 0;
    }

    /**
     * Fills slots 1 to 26 as TraceCompactor.outputSlot does, matching stacks first, and returns
     * the count that does not fit; with insert false nothing moves.
     */
    private int fill(ItemStack output, boolean insert) {
        int left = output.getCount(), limit = Math.min(output.getMaxStackSize(), getMaxStackSize());
        // Pass 0 tops up matching stacks and pass 1 uses empty slots. A dry run gives the same
        // count as a real one, because pass 0 never empties or fills a slot and pass 1 looks only
        // at empty ones. Example: 12 nuggets, with slot 1 at 60 and a limit of 64, put 4 there and
        // 8 into the first empty slot.
        for (int pass = 0; pass < 2; pass++) for (int slot = 1; slot < items.size() && left > 0; slot++) {
            ItemStack stack = items.get(slot);
            boolean fits = pass == 0 ? !stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, output) : stack.isEmpty();
            int moved = fits ? Math.min(left, limit - stack.getCount()) : 0;
            if (insert && moved > 0) items.set(slot, output.copyWithCount(stack.getCount() + moved));
            // max(0, …) keeps a stack already above the limit from adding to the count left.
            left -= Math.max(0, moved);
        }
        return left;
    }

    /** Counts one working tick; true when that completes a cycle and sets progress back to 0. */
    private boolean work() {
        setChanged();
        // Pre-increment: with an interval of 100, the 100th call completes the cycle.
        if (++progress < intervalTicks()) return false;
        progress = 0;
        return true;
    }

    private void crush() {
        ItemStack output = pendingOutput();
        // Missing input or missing room drops any partial progress.
        if (output.isEmpty() || !room(output)) progress = 0;
        else if (work()) {
            // One input is used per cycle. Room was checked first, so the fill that follows
            // inserts all 12 items.
            items.get(0).shrink(1);
            fill(output, true);
        }
    }

    private void drill() {
        ItemStack output = sourceOutput(level.getBlockState(worldPosition.below()));
        if (output.isEmpty() || !room(output)) progress = 0;
        else if (work()) fill(output, true);
    }

    /** False, without working, when a needed sample is missing or the output has no room. */
    public boolean farmStep() {
        ItemStack sample = items.get(0);
        // A blocked farm keeps its progress here, unlike crush and drill.
        if (FarmMachines.needsSample(name) && !FarmMachines.acceptsSample(name, sample)) return false;
        ItemStack output = FarmMachines.output(name, sample, cycle);
        if (!room(output)) return false;
        if (work()) {
            fill(output, true);
            cycle++;
        }
        return true;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, MachineBlockEntity machine) {
        // The compactor is checked first, and any machine that matches none of the names is run as
        // a drill.
        if (machine.isCompactor()) TraceCompactor.tick(machine);
        else if (machine.isFarm()) machine.farmStep();
        else if (machine.isCrusher()) machine.crush();
        else machine.drill();
        int variant = FarmMachines.visualVariant(machine.name, machine.items.get(0));
        // The state is written only when the variant changes, so an idle tick causes no block
        // update. Every machine type reaches this line, the compactor included.
        if (state.getValue(MachineBlock.VARIANT) != variant) level.setBlock(pos, state.setValue(MachineBlock.VARIANT, variant), Block.UPDATE_CLIENTS);
    }

    @Override protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        ContainerHelper.loadAllItems(input, items);
        progress = input.getIntOr("WorkTicks", 0);
        cycle = input.getLongOr("Cycle", 0);
    }

    @Override protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, items);
        output.putInt("WorkTicks", progress);
        output.putLong("Cycle", cycle);
    }
}
