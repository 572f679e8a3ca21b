// Stand-in for Minecraft.
package net.minecraft.world;

import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    /**
     * Keeps copies of the stacks in the tag's map; Minecraft serializes each non-empty stack with
     * its slot.
     */
    public static void saveAllItems(net.minecraft.world.level.storage.ValueOutput output, List<ItemStack> items) { ((CompoundTag) output).data().put("Items", items.stream().map(ItemStack::copy).toList()); }

    public static void loadAllItems(net.minecraft.world.level.storage.ValueInput input, List<ItemStack> items) {
        List<ItemStack> saved = (List<ItemStack>) ((CompoundTag) input).data().getOrDefault("Items", List.of());
        for (int slot = 0; slot < saved.size(); slot++) items.set(slot, saved.get(slot).copy());
    }
}
