// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import java.util.Map;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

public abstract class AbstractFurnaceBlockEntity extends BlockEntity implements Container {
    /**
     * Only these three raw items smelt, instead of the level's recipe manager deciding as in
     * Minecraft.
     */
    private static final Map<Item, Item> SMELTING = Map.of(Items.RAW_IRON, Items.IRON_INGOT, Items.RAW_GOLD, Items.GOLD_INGOT, Items.RAW_COPPER, Items.COPPER_INGOT);
    private final NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    private int litTimeRemaining, cookingTimer, cookingTotalTime = 200;

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    public static void serverTick(net.minecraft.server.level.ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        if (furnace.litTimeRemaining > 0) furnace.litTimeRemaining--;
        Item result = SMELTING.get(furnace.items.get(0).getItem());
        ItemStack output = furnace.items.get(2);
        boolean cookable = result != null && (output.isEmpty() || output.is(result) && output.getCount() < output.getMaxStackSize());
        // Coal is the only fuel accepted here; Minecraft takes any item with a fuel value.
        if (furnace.litTimeRemaining == 0 && cookable && furnace.items.get(1).is(Items.COAL)) {
            furnace.litTimeRemaining = 1600;
            furnace.items.get(1).shrink(1);
        }
        if (furnace.litTimeRemaining == 0 || !cookable) furnace.cookingTimer = 0;
        else if (++furnace.cookingTimer >= furnace.cookingTotalTime) {
            furnace.cookingTimer = 0;
            furnace.items.get(0).shrink(1);
            // Finished items record no used recipe for later experience, unlike Minecraft.
            if (output.isEmpty()) furnace.items.set(2, new ItemStack(result)); else output.grow(1);
        }
    }

    protected void loadAdditional(ValueInput input) {
        ContainerHelper.loadAllItems(input, items);
        litTimeRemaining = input.getIntOr("lit_time_remaining", 0);
        cookingTimer = input.getIntOr("cooking_time_spent", 0);
        cookingTotalTime = input.getIntOr("cooking_total_time", 200);
    }

    protected void saveAdditional(ValueOutput output) {
        ContainerHelper.saveAllItems(output, items);
        output.putInt("lit_time_remaining", litTimeRemaining);
        output.putInt("cooking_time_spent", cookingTimer);
        output.putInt("cooking_total_time", cookingTotalTime);
    }
}
