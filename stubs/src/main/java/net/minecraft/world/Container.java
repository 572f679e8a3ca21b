// Stand-in for Minecraft.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    void setChanged();
    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
    default int getMaxStackSize() { return 99; }

    default int countItem(net.minecraft.world.item.Item item) {
        int total = 0;
        for (int slot = 0; slot < getContainerSize(); slot++) if (getItem(slot).is(item)) total += getItem(slot).getCount();
        return total;
    }
}
