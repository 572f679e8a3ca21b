// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;

public class Item implements net.minecraft.world.level.ItemLike {
    public static final Map<net.minecraft.world.level.block.Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }
    public Item asItem() { return this; }
    public int getDefaultMaxStackSize() { return maxStackSize; }

    public static class Properties {
        private int maxStackSize = 64;
        /**
         * The key is ignored here; Minecraft stores it as the item's id.
         */
        public Properties setId(net.minecraft.resources.ResourceKey<Item> key) { return this; }
        public Properties useBlockDescriptionPrefix() { return this; }
        public Properties stacksTo(int size) { maxStackSize = size; return this; }
    }
}
