// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Items {
    public static Item AIR, WHEAT_SEEDS, WHEAT, BEETROOT_SEEDS, BEETROOT, CARROT, POTATO, SUGAR_CANE, BAMBOO, CACTUS, KELP,
        PUMPKIN_SEEDS, PUMPKIN, MELON_SEEDS, MELON_SLICE, BROWN_MUSHROOM, RED_MUSHROOM, COCOA_BEANS, SWEET_BERRIES,
        GLOW_BERRIES, NETHER_WART, APPLE, BREAD, DRIED_KELP, ROTTEN_FLESH, QUARTZ, AMETHYST_SHARD, GLOWSTONE_DUST,
        GUNPOWDER, ARROW, BONE, STRING, SLIME_BALL, ENDER_PEARL, BLAZE_ROD, FEATHER, EGG, HONEYCOMB, BONE_MEAL,
        SPRUCE_SAPLING, COAL, COPPER_INGOT, IRON_INGOT, GOLD_INGOT, REDSTONE, LAPIS_LAZULI, DIAMOND, EMERALD,
        COPPER_NUGGET, IRON_NUGGET, GOLD_NUGGET, RAW_COPPER, RAW_IRON, RAW_GOLD, COBBLESTONE, NETHERITE_SCRAP;

    static {
        try {
            // Every field gets a plain item that stacks to 64, so ender pearls and eggs lose the
            // limit of 16 that Minecraft gives them.
            for (var field : Items.class.getFields()) field.set(null, item(field.getName().toLowerCase()));
        } catch (IllegalAccessException error) {
            throw new IllegalStateException(error);
        }
        List<String> ids = new ArrayList<>(List.of("mangrove_propagule", "mangrove_log", "azalea", "flowering_azalea", "crimson_fungus", "crimson_stem", "warped_fungus", "warped_stem"));
        for (String wood : List.of("oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "cherry", "pale_oak")) ids.addAll(List.of(wood + "_sapling", wood + "_log"));
        for (String colour : List.of("white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black")) ids.add(colour + "_wool");
        for (String ore : List.of("coal", "copper", "iron", "gold", "redstone", "lapis", "diamond", "emerald")) ids.addAll(List.of(ore + "_ore", "deepslate_" + ore + "_ore"));
        ids.stream().filter(id -> BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(id)) == AIR).forEach(Items::item);
    }

    private static Item item(String id) { return net.minecraft.core.Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(id), new Item(new Item.Properties())); }
}
