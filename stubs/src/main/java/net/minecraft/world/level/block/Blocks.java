// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static Block AIR, STONE, DEEPSLATE, ANCIENT_DEBRIS;
    public static final Block WHEAT = new CropBlock(Properties.of()), SPAWNER = new VanillaEntityBlock<>(SpawnerBlockEntity::new, SpawnerBlockEntity::serverTick),
        FURNACE = new VanillaEntityBlock<AbstractFurnaceBlockEntity>((pos, state) -> new AbstractFurnaceBlockEntity(null, pos, state) { }, (level, pos, state, furnace) -> AbstractFurnaceBlockEntity.serverTick((net.minecraft.server.level.ServerLevel) level, pos, state, furnace));

    static {
        try {
            for (var field : Blocks.class.getFields()) {
                // Fields left null get a plain default Block, while Minecraft gives each block its
                // own properties.
                if (field.get(null) == null) field.set(null, new Block(Properties.of()));
                register(field.getName().toLowerCase(), (Block) field.get(null));
            }
        } catch (IllegalAccessException error) {
            throw new IllegalStateException(error);
        }
        for (String ore : List.of("coal", "copper", "iron", "gold", "redstone", "lapis", "diamond", "emerald"))
            for (String id : List.of(ore + "_ore", "deepslate_" + ore + "_ore")) register(id, new Block(Properties.of()));
    }

    private static void register(String id, Block block) { net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.BLOCK, net.minecraft.resources.Identifier.withDefaultNamespace(id), block); }
}
