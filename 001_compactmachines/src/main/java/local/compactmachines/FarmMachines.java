/*
 * Holds static tables for the farm machines and decides, from a machine id and an optional sample
 * item, which samples are accepted and what a cycle produces. DEFAULT_INTERVALS is filled in the
 * static initializer, so ids, isFarm and the intervals are available at any time. CROPS, TREES and
 * COMPOST are filled only by initialize. Until it runs, the planter, woodcutter and compost
 * tumbler accept nothing, and the planter and woodcutter produce only empty stacks. output builds
 * one item per call.
 */
package local.compactmachines;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class FarmMachines {
    /**
     * Keys are the farm machine ids and values their default intervals. Insertion order fixes the
     * order ids() returns and, through it, the machine registration order.
     */
    public static final Map<String, Integer> DEFAULT_INTERVALS = new LinkedHashMap<>();
    /**
     * Maps the sample item to the item harvested. Self-propagating crops such as carrot map to
     * themselves.
     */
    private static final Map<Item, Item> CROPS = new LinkedHashMap<>();
    private static final Map<Item, Item> TREES = new LinkedHashMap<>();
    /**
     * Used only for membership tests, so its order does not matter.
     */
    private static final Set<Item> COMPOST = new HashSet<>();

    static {
        DEFAULT_INTERVALS.put("quartz_extractor", 600);
        DEFAULT_INTERVALS.put("amethyst_resonator", 1200);
        DEFAULT_INTERVALS.put("glowstone_collector", 900);
        DEFAULT_INTERVALS.put("planter", 600);
        DEFAULT_INTERVALS.put("woodcutter", 1200);
        DEFAULT_INTERVALS.put("gunpowder_collector", 1200);
        DEFAULT_INTERVALS.put("bone_chime_collector", 600);
        DEFAULT_INTERVALS.put("silk_spindle_collector", 600);
        DEFAULT_INTERVALS.put("slime_press_collector", 1200);
        DEFAULT_INTERVALS.put("ender_resonance_collector", 2400);
        DEFAULT_INTERVALS.put("blaze_rod_kiln_collector", 3600);
        DEFAULT_INTERVALS.put("wool_station", 1200);
        DEFAULT_INTERVALS.put("poultry_station", 600);
        DEFAULT_INTERVALS.put("apiary", 1200);
        DEFAULT_INTERVALS.put("compost_tumbler", 100);
    }

    public static void initialize() {
        crop(Items.WHEAT_SEEDS, Items.WHEAT);
        crop(Items.BEETROOT_SEEDS, Items.BEETROOT);
        crop(Items.CARROT, Items.CARROT);
        crop(Items.POTATO, Items.POTATO);
        crop(Items.SUGAR_CANE, Items.SUGAR_CANE);
        crop(Items.BAMBOO, Items.BAMBOO);
        crop(Items.CACTUS, Items.CACTUS);
        crop(Items.KELP, Items.KELP);
        crop(Items.PUMPKIN_SEEDS, Items.PUMPKIN);
        crop(Items.MELON_SEEDS, Items.MELON_SLICE);
        crop(Items.BROWN_MUSHROOM, Items.BROWN_MUSHROOM);
        crop(Items.RED_MUSHROOM, Items.RED_MUSHROOM);
        crop(Items.COCOA_BEANS, Items.COCOA_BEANS);
        crop(Items.SWEET_BERRIES, Items.SWEET_BERRIES);
        crop(Items.GLOW_BERRIES, Items.GLOW_BERRIES);
        crop(Items.NETHER_WART, Items.NETHER_WART);
        // Each wood name gives a sapling-to-log pair, such as oak_sapling to oak_log.
        for (String wood : List.of("oak", "spruce", "birch", "jungle", "acacia",
            "dark_oak", "cherry", "pale_oak")) {
            tree(wood + "_sapling", wood + "_log");
        }
        tree("mangrove_propagule", "mangrove_log");
        // Both azalea variants yield oak logs.
        tree("azalea", "oak_log");
        tree("flowering_azalea", "oak_log");
        tree("crimson_fungus", "crimson_stem");
        tree("warped_fungus", "warped_stem");
        // Built from the crop and tree tables, so it must run after all the crop and tree calls
        // above.
        COMPOST.addAll(CROPS.keySet());
        COMPOST.addAll(CROPS.values());
        COMPOST.addAll(TREES.keySet());
        COMPOST.addAll(List.of(Items.APPLE, Items.BREAD, Items.DRIED_KELP, Items.ROTTEN_FLESH));
    }

    private static void crop(Item input, Item output) {
        CROPS.put(input, output);
    }

    private static void tree(String sample, String result) {
        TREES.put(vanilla(sample), vanilla(result));
    }

    private static Item vanilla(String id) {
        return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(id));
    }

    public static Set<String> ids() {
        // A read-only view that keeps DEFAULT_INTERVALS insertion order.
        return Collections.unmodifiableSet(DEFAULT_INTERVALS.keySet());
    }

    public static boolean isFarm(String id) {
        return DEFAULT_INTERVALS.containsKey(id);
    }

    public static boolean needsSample(String id) {
        // These four machines produce output that depends on a sample item.
        return id.equals("planter") || id.equals("woodcutter")
            || id.equals("wool_station") || id.equals("compost_tumbler");
    }

    private static boolean wool(ItemStack stack) {
        // Wool is matched by an item id path ending in "_wool", in any namespace.
        return !stack.isEmpty() && BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().endsWith("_wool");
    }

    public static boolean acceptsSample(String id, ItemStack stack) {
        // An empty stack is never a valid sample, whatever the machine.
        if (stack.isEmpty()) {
            return false;
        } else {
            return switch (id) {
                case "planter" -> CROPS.containsKey(stack.getItem());
                case "woodcutter" -> TREES.containsKey(stack.getItem());
                case "wool_station" -> wool(stack);
                case "compost_tumbler" -> COMPOST.contains(stack.getItem());
                default -> false;
            };
        }
    }

    /**
     * Cycle picks alternate outputs. The bone chime collector gives an arrow when cycle % 4 is 3
     * (cycles 0, 1, 2 give bone, cycle 3 gives an arrow). The poultry station gives a feather when
     * cycle % 5 is 4. An unknown id or unmatched sample falls to AIR, which gives an empty stack.
     */
    public static ItemStack output(String id, ItemStack sample, long cycle) {
        Item item = switch (id) {
            case "quartz_extractor" -> Items.QUARTZ;
            case "amethyst_resonator" -> Items.AMETHYST_SHARD;
            case "glowstone_collector" -> Items.GLOWSTONE_DUST;
            case "planter" -> CROPS.getOrDefault(sample.getItem(), Items.AIR);
            case "woodcutter" -> TREES.getOrDefault(sample.getItem(), Items.AIR);
            case "gunpowder_collector" -> Items.GUNPOWDER;
            case "bone_chime_collector" -> cycle % 4L == 3L ? Items.ARROW : Items.BONE;
            case "silk_spindle_collector" -> Items.STRING;
            case "slime_press_collector" -> Items.SLIME_BALL;
            case "ender_resonance_collector" -> Items.ENDER_PEARL;
            case "blaze_rod_kiln_collector" -> Items.BLAZE_ROD;
            case "wool_station" -> wool(sample) ? sample.getItem() : Items.AIR;
            case "poultry_station" -> cycle % 5L == 4L ? Items.FEATHER : Items.EGG;
            case "apiary" -> Items.HONEYCOMB;
            case "compost_tumbler" -> Items.BONE_MEAL;
            default -> Items.AIR;
        };
        return new ItemStack(item);
    }

    public static int visualVariant(String id, ItemStack sample) {
        // Spruce woodcutters return 2, planters holding the four tall crops return 1, and
        // everything else returns 0.
        if (id.equals("woodcutter") && sample.is(Items.SPRUCE_SAPLING)) {
            return 2;
        }
        if (id.equals("planter")
            && (sample.is(Items.BAMBOO) || sample.is(Items.SUGAR_CANE)
            || sample.is(Items.CACTUS) || sample.is(Items.KELP))) {
            return 1;
        }
        return 0;
    }

    /**
     * The class holds only static members, so it is never instantiated.
     */
    private FarmMachines() {
    }
}
