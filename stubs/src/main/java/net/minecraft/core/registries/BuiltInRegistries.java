// Stand-in for Minecraft.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public class BuiltInRegistries {
    public static final Registry<net.minecraft.world.level.block.Block> BLOCK = new Registry<>(Identifier.withDefaultNamespace("air"));
    public static final Registry<net.minecraft.world.item.Item> ITEM = new Registry<>(Identifier.withDefaultNamespace("air"));
    public static final Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(null);
    public static final Registry<net.minecraft.world.inventory.MenuType<?>> MENU = new Registry<>(null);
}
