/*
 * Registers all of the mod's content at startup. onInitialize first loads the config and calls the
 * recipe, command and farm setup. It then registers a block and block item for every machine name,
 * one block entity type shared by those blocks, the experience condenser with its own block entity
 * type and menu, the trace items, and entries in two vanilla creative tabs. The static maps and
 * type fields stay empty or null until onInitialize has run; the other classes read them after
 * that.
 */
package local.compactmachines;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class CompactMachines implements ModInitializer {
    public static final String ID = "compact_machines";
    /**
     * A LinkedHashMap keeps registration order. The creative tab therefore lists the fixed names
     * first, then the farm ids in FarmMachines.DEFAULT_INTERVALS order.
     */
    public static final Map<String, MachineBlock> MACHINES = new LinkedHashMap<>();
    public static final Map<String, Item> TRACES = new LinkedHashMap<>();
    /**
     * Starts as a default instance and is replaced by MachineConfig.load() in onInitialize, so it
     * is not final.
     */
    public static MachineConfig CONFIG = new MachineConfig();
    /**
     * A single type serves every block in MACHINES; each block entity made from it is a
     * MachineBlockEntity.
     */
    public static BlockEntityType<MachineBlockEntity> TYPE;
    public static ExperienceCondenserBlock CONDENSER;
    public static BlockEntityType<ExperienceCondenserBlockEntity> CONDENSER_TYPE;
    public static MenuType<CondenserMenu> CONDENSER_MENU;

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(ID, path);
    }

    @Override
    public void onInitialize() {
        CONFIG = MachineConfig.load();
        RecipeDiscovery.register();
        DrillCommands.register();
        FarmMachines.initialize();
        // Copied into an ArrayList because List.of is immutable and the farm ids are appended
        // next.
        ArrayList<String> machineNames = new ArrayList<>(List.of("ore_crusher", "trace_compactor",
            "stone_drill", "coal_drill", "copper_drill", "iron_drill", "gold_drill",
            "redstone_drill", "lapis_drill", "diamond_drill", "emerald_drill",
            "netherite_drill"));
        machineNames.addAll(FarmMachines.ids());

        for (String name : machineNames) {
            // The same key is passed to setId and to Registry.register, so the block's own id
            // matches its registry entry; the item uses the same path under the item registry.
            ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, id(name));
            MachineBlock block = Registry.register(BuiltInRegistries.BLOCK, key,
                new MachineBlock(name, BlockBehaviour.Properties.of().setId(key).strength(3.5F, 6.0F).noOcclusion()));
            MACHINES.put(name, block);
            Registry.register(BuiltInRegistries.ITEM, id(name),
                new BlockItem(block, new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(name))).useBlockDescriptionPrefix()));
        }
        // Must come after the loop. The type's valid blocks are copied from MACHINES at this
        // point, so a machine added later would not be accepted by it.
        TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("machine"),
            new BlockEntityType<>(MachineBlockEntity::new, Set.copyOf(MACHINES.values())));

        ResourceKey<Block> condenserKey = ResourceKey.create(Registries.BLOCK, id("experience_condenser"));
        CONDENSER = Registry.register(BuiltInRegistries.BLOCK, condenserKey,
            new ExperienceCondenserBlock(BlockBehaviour.Properties.of().setId(condenserKey).strength(3.5F, 6.0F)
                .noOcclusion().lightLevel(state -> state.getValue(ExperienceCondenserBlock.CHARGE) > 0 ? 7 : 0)));
        Registry.register(BuiltInRegistries.ITEM, id("experience_condenser"),
            new BlockItem(CONDENSER, new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id("experience_condenser")))
                .stacksTo(1).useBlockDescriptionPrefix()));
        CONDENSER_TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("experience_condenser"),
            new BlockEntityType<>(ExperienceCondenserBlockEntity::new, Set.of(CONDENSER)));
        CONDENSER_MENU = Registry.register(BuiltInRegistries.MENU, id("experience_condenser"),
            new MenuType<>(CondenserMenu::new, FeatureFlags.DEFAULT_FLAGS));

        // Each name yields an item path such as "coal_trace", which also serves as the key in
        // TRACES.
        for (String name : List.of("coal", "copper", "iron", "gold", "redstone", "lapis", "diamond", "emerald")) {
            String path = name + "_trace";
            TRACES.put(path, Registry.register(BuiltInRegistries.ITEM, id(path),
                new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(path))))));
        }
        // Adds every machine, followed by the condenser, to the vanilla functional blocks tab.
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB,
            Identifier.withDefaultNamespace("functional_blocks"))).register(entries -> {
            MACHINES.values().forEach(entries::accept);
            entries.accept(CONDENSER);
        });
        // Trace items go into the vanilla ingredients tab, in TRACES order.
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB,
            Identifier.withDefaultNamespace("ingredients")))
            .register(entries -> TRACES.values().forEach(entries::accept));
    }
}
