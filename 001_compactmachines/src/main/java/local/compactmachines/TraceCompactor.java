/*
 * Turns nine of a trace or nugget from the storage's nine input slots into one resource item in
 * the output range, at most once per input type per tick. tick first pulls at most one accepted
 * item from a crusher machine directly above. It then runs convert for each trace mapping and for
 * the three nugget types. convert totals matching inputs across slots, asks outputSlot for room,
 * and only then consumes nine items.
 */
package local.compactmachines;

import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

public final class TraceCompactor {
    /**
     * Slots 9 to 26 are outputs. Slots 0 to 8 are the input grid of traces and nuggets to convert.
     */
    public static final int[] OUTPUT_SLOTS = IntStream.range(9, 27).toArray();
    /**
     * Keys are looked up in CompactMachines.TRACES to get the trace item, and the value is what
     * nine of that trace produce.
     */
    private static final Map<String, Item> RESOURCES = Map.of("coal_trace", Items.COAL, "copper_trace", Items.COPPER_INGOT, "iron_trace", Items.IRON_INGOT,
            "gold_trace", Items.GOLD_INGOT, "redstone_trace", Items.REDSTONE, "lapis_trace", Items.LAPIS_LAZULI,
            "diamond_trace", Items.DIAMOND, "emerald_trace", Items.EMERALD);

    private TraceCompactor() {
    }

    /**
     * Empty stacks are rejected first; otherwise a stack counts as a trace when its item is any
     * value in the TRACES map.
     */
    public static boolean isTrace(ItemStack stack) {
        return !stack.isEmpty() && CompactMachines.TRACES.containsValue(stack.getItem());
    }

    /**
     * Nuggets are accepted along with traces because tick also converts copper, iron and gold
     * nuggets, and collectAbove uses this as its filter.
     */
    public static boolean acceptsInput(ItemStack stack) {
        return isTrace(stack) || stack.is(Items.COPPER_NUGGET) || stack.is(Items.IRON_NUGGET) || stack.is(Items.GOLD_NUGGET);
    }

    public static void tick(MachineBlockEntity storage) {
        collectAbove(storage);
        for (var entry : RESOURCES.entrySet())
            convert(storage, CompactMachines.TRACES.get(entry.getKey()), entry.getValue());
        convert(storage, Items.COPPER_NUGGET, Items.COPPER_INGOT);
        convert(storage, Items.IRON_NUGGET, Items.IRON_INGOT);
        convert(storage, Items.GOLD_NUGGET, Items.GOLD_INGOT);
    }

    private static void convert(MachineBlockEntity storage, Item trace, Item result) {
        int available = 0;
        // Inputs may be split across slots, for example 5 in slot 0 and 4 in slot 3 total 9 and
        // allow a conversion.
        for (int slot = 0; slot < 9; slot++) if (storage.getItem(slot).is(trace)) available += storage.getItem(slot).getCount();
        if (available < 9) return;
        ItemStack resource = new ItemStack(result);
        int output = outputSlot(storage, resource);
        // Nothing is consumed when no output slot has room, so the inputs wait until outputs are
        // emptied.
        if (output < 0) return;
        int remaining = 9;
        // Takes exactly nine, lowest slots first: with 5 and 7, the first slot drops to 0 and the
        // second to 3.
        for (int slot = 0; slot < 9 && remaining > 0; slot++) {
            ItemStack stack = storage.getItem(slot);
            if (stack.is(trace)) {
                int used = Math.min(remaining, stack.getCount());
                stack.shrink(used);
                remaining -= used;
            }
        }
        ItemStack existing = storage.getItem(output);
        // A fresh count-1 stack fills an empty slot; otherwise outputSlot has already checked that
        // the existing stack can take one more.
        if (existing.isEmpty()) storage.setItem(output, resource); else existing.grow(1);
        storage.setChanged();
    }

    /**
     * Prefers topping up a matching stack that is below both the item's and the storage's stack
     * limit, then the first empty output slot; -1 means every output is full.
     */
    private static int outputSlot(MachineBlockEntity storage, ItemStack resource) {
        for (int slot : OUTPUT_SLOTS) {
            ItemStack stack = storage.getItem(slot);
            if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, resource)
                    && stack.getCount() < Math.min(stack.getMaxStackSize(), storage.getMaxStackSize())) return slot;
        }
        for (int slot : OUTPUT_SLOTS) if (storage.getItem(slot).isEmpty()) return slot;
        return -1;
    }

    private static void collectAbove(MachineBlockEntity storage) {
        var level = storage.getLevel();
        var pos = storage.getBlockPos().above();
        // Pulls only from a loaded machine directly above that reports itself as a crusher.
        if (level == null || !level.hasChunkAt(pos) || !(level.getBlockEntity(pos) instanceof MachineBlockEntity crusher) || !crusher.isCrusher()) return;
        // Crusher slot 0 is skipped, and slots 1 to 8 are scanned in order.
        for (int slot = 1; slot < 9; slot++) {
            ItemStack stack = crusher.getItem(slot);
            if (!acceptsInput(stack)) continue;
            // A one-item copy is offered from above, so the storage's own insertion rules decide;
            // a non-empty leftover means it was refused, and the next slot is tried.
            var leftover = HopperBlockEntity.addItem(crusher, storage, stack.copyWithCount(1), Direction.UP);
            if (leftover.isEmpty()) {
                stack.shrink(1);
                crusher.setChanged();
                storage.setChanged();
                // Returning after one success limits the transfer to a single item per tick.
                return;
            }
        }
    }
}
