// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class HopperBlockEntity {
    public static ItemStack addItem(Container from, Container to, ItemStack stack, net.minecraft.core.Direction side) {
        // The side is ignored here, where Minecraft honours a sided container's allowed faces.
        stack = stack.copy();
        for (int slot = 0; slot < to.getContainerSize() && !stack.isEmpty(); slot++) {
            ItemStack present = to.getItem(slot);
            int room = Math.min(stack.getMaxStackSize(), to.getMaxStackSize()) - present.getCount();
            if (!to.canPlaceItem(slot, stack) || room <= 0 || !present.isEmpty() && !ItemStack.isSameItemSameComponents(present, stack)) continue;
            int moved = Math.min(stack.getCount(), room);
            if (present.isEmpty()) to.setItem(slot, stack.copyWithCount(moved)); else present.grow(moved);
            stack.shrink(moved);
            to.setChanged();
        }
        return stack;
    }
}
