/*
 * Runs end-to-end tests of both mods against one server booted once. Its overworld and its first
 * player, the owner, are shared by every test, and each test builds at its own z coordinates.
 * After each test both mods' configs are replaced by fresh in-memory defaults. The helpers place
 * blocks and return their block entities, insert items the way a hopper does, and count items in a
 * container. They also simulate a player leaving with away, which unloads a chunk while game time
 * runs on and then loads it again.
 */
package local;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.nio.file.*;
import java.util.*;
import local.compactmachines.*;
import local.offlineprogress.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.Container;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.gamerules.GameRules;
import org.junit.jupiter.api.*;

class ModsTest {
    static MinecraftServer server;
    static ServerLevel level;
    static ServerPlayer owner;

    @BeforeAll static void boot() throws Exception {
        server = MinecraftServer.boot();
        level = server.overworld();
        // The owner is whoever is first in the player list at boot. The drills test relies on that
        // player passing the command's permission check, which a joined guest fails.
        owner = server.getPlayerList().getPlayers().get(0);
    }

    @AfterEach void defaults() {
        CompactMachines.CONFIG = new MachineConfig();
        OfflineProgress.CONFIG = new OfflineProgress.Config();
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    static void run(ServerPlayer player, String command) {
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    @SuppressWarnings("unchecked")
    static <T> T place(Object block, int x, int y, int z) {
        // A name is looked up in MACHINES and anything else is cast to Block. Flag 3 notifies
        // neighbours and sends the change to clients.
        level.setBlock(new BlockPos(x, y, z), (block instanceof String name ? CompactMachines.MACHINES.get(name) : (Block) block).defaultBlockState(), 3);
        return (T) level.getBlockEntity(new BlockPos(x, y, z));
    }

    static int hopperLeaves(Container machine, Item item) {
        // Returns what the hopper could not insert: 0 when the item was taken, 1 when it was
        // refused.
        return HopperBlockEntity.addItem(null, machine, new ItemStack(item), Direction.UP).getCount();
    }

    /** The chunk at x, z is unloaded while game time runs on, then loaded and ticked 20 times. */
    static void away(int x, int z, int ticks) {
        // x >> 4 turns block coordinates into chunk coordinates.
        level.unload(new ChunkPos(x >> 4, z >> 4));
        tick(ticks);
        level.getChunkAt(new BlockPos(x, 64, z));
        tick(20);
    }

    static int count(int x, int y, int z, Item item) {
        return ((Container) level.getBlockEntity(new BlockPos(x, y, z))).countItem(item);
    }

    @Test void registersEverythingAndFillsTheCreativeTabs() {
        CompactMachines.MACHINES.forEach((name, block) -> assertEquals(block.asItem(), BuiltInRegistries.ITEM.getValue(CompactMachines.id(name))));
        assertEquals(CompactMachines.TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(CompactMachines.id("machine")));
        assertEquals(CompactMachines.CONDENSER_MENU, BuiltInRegistries.MENU.getValue(CompactMachines.id("experience_condenser")));
        List<Object> functional = new ArrayList<>(CompactMachines.MACHINES.values());
        functional.add(CompactMachines.CONDENSER);
        // The functional tab holds the machines in MACHINES order, followed by the condenser.
        assertEquals(functional, CreativeModeTabs.contents("functional_blocks"));
        assertEquals(List.copyOf(CompactMachines.TRACES.values()), CreativeModeTabs.contents("ingredients"));
    }

    @Test void recipesComeOnJoinAndAfterASuccessfulReloadOnly() {
        assertEquals(2, server.join(new GameProfile(UUID.randomUUID(), "Joined")).recipes.size());
        owner.recipes.clear();
        // A failed reload, false here, sends no recipes; the successful one after it resends both.
        server.reloadResources(false);
        server.tick();
        assertTrue(owner.recipes.isEmpty());
        server.reloadResources(true);
        server.tick();
        assertEquals(2, owner.recipes.size());
    }

    @Test void drillsMineTheirSourceOrAnyBlockOnceTheOwnerAllowsIt() throws Exception {
        place(Blocks.STONE, 0, 63, 332);
        MachineBlockEntity stone = place("stone_drill", 0, 64, 332), misplaced = place("diamond_drill", 4, 64, 332);
        // 400 ticks are two DRILL_TICKS cycles, so two cobblestone. The diamond drill over air
        // stays at progress 0 while a source is required.
        tick(400);
        assertEquals(2, stone.countItem(Items.COBBLESTONE));
        assertEquals(0, misplaced.progress());
        ServerPlayer guest = server.join(new GameProfile(UUID.randomUUID(), "Guest"));
        run(guest, "/drills requireSource false");
        // The guest fails the command's requirement, so the command is not found for them.
        assertTrue(guest.messages.getLast().startsWith("Unknown or incomplete command"));
        run(owner, "/drills requireSource false");
        assertTrue(owner.messages.getLast().startsWith("Drills work anywhere."));
        // The setting was written to the config file, not only set in memory.
        assertFalse(MachineConfig.load().drillRequiresSource);
        tick(200);
        // Now that no source is needed, 200 ticks make one cycle.
        assertEquals(1, misplaced.countItem(CompactMachines.TRACES.get("diamond_trace")));
        Path file = Path.of("run", "config", "compact-machines.json");
        Files.delete(file);
        // A directory where the file was makes the save fail, and the command reports the error
        // instead of throwing.
        Files.createDirectory(file);
        run(owner, "/drills requireSource true");
        assertTrue(owner.messages.getLast().startsWith("Could not save drill setting: "));
        Files.delete(file);
    }

    @Test void crusherFeedsTheCompactorBelow() {
        MachineBlockEntity crusher = place("ore_crusher", 0, 65, 300), compactor = place("trace_compactor", 0, 64, 300);
        assertEquals(List.of(0, 1), List.of(hopperLeaves(crusher, BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace("deepslate_iron_ore"))), hopperLeaves(crusher, Items.BONE)));
        tick(99);
        assertFalse(crusher.getItem(0).isEmpty());
        // The 100th tick completes the cycle and empties slot 0, so raw iron can go in.
        tick(1);
        assertEquals(0, hopperLeaves(crusher, Items.RAW_IRON));
        tick(120);
        assertEquals(List.of(2, 3), List.of(compactor.countItem(Items.IRON_INGOT), compactor.countItem(Items.IRON_NUGGET)));
    }

    @Test void farmsMakeTheirOutputsAndStopWithoutASampleOrRoom() {
        MachineBlockEntity planter = place("planter", 0, 64, 364), poultry = place("poultry_station", 4, 64, 364);
        // An empty planter has no sample, so it works no tick.
        assertFalse(planter.farmStep());
        assertEquals(List.of(1, 0), List.of(hopperLeaves(planter, Items.BONE), hopperLeaves(planter, Items.SUGAR_CANE)));
        tick(3000);
        // The sample stays beside the five crops.
        assertEquals(List.of(6, 1), List.of(planter.countItem(Items.SUGAR_CANE), planter.getBlockState().getValue(MachineBlock.VARIANT)));
        assertEquals(List.of(4, 1), List.of(poultry.countItem(Items.EGG), poultry.countItem(Items.FEATHER)));
        // 26 full stacks of cobblestone leave no room, so the step is refused.
        for (int slot = 1; slot < 27; slot++) planter.setItem(slot, new ItemStack(Items.COBBLESTONE, 64));
        assertFalse(planter.farmStep());
    }

    @Test void machinesAndTheCondenserKeepTheirStateOverAnUnloadAndAMove() {
        BlockPos at = new BlockPos(2, 64, 396);
        place("bone_chime_collector", 0, 64, 396);
        ((ExperienceCondenserBlockEntity) place(CompactMachines.CONDENSER, 2, 64, 396)).restoreXp(500);
        tick(1810);
        level.unload(new ChunkPos(at));
        // The collector's progress and bones are read from the unloaded chunk's block entities,
        // which shows the unload kept them.
        assertEquals(List.of(10, 3), List.of(((MachineBlockEntity) level.getChunkAt(at).blockEntities().get(new BlockPos(0, 64, 396))).progress(), count(0, 64, 396, Items.BONE)));
        tick(590);
        assertEquals(1, count(0, 64, 396, Items.ARROW));
        assertEquals(500, ((ExperienceCondenserBlockEntity) level.getBlockEntity(at)).storedXp());
        // Breaking drops an item that carries the 500 XP. Placed elsewhere it restores them, while
        // a fresh item places an empty condenser.
        owner.destroyBlock(at);
        owner.placeBlock(new BlockPos(6, 64, 396), level.drops.getLast());
        owner.placeBlock(at, new ItemStack(CompactMachines.CONDENSER));
        assertEquals(500, ((ExperienceCondenserBlockEntity) level.getBlockEntity(new BlockPos(6, 64, 396))).storedXp());
        assertEquals(0, ((ExperienceCondenserBlockEntity) level.getBlockEntity(at)).storedXp());
    }

    @Test void condenserFillsFromItsSpawnerAndItsScreenCollects() {
        // A capacity of 25 lets the condenser fill up within the test.
        CompactMachines.CONFIG.condenserCapacity = 25;
        SpawnerBlockEntity spawner = place(Blocks.SPAWNER, 200, 64, 0), free = place(Blocks.SPAWNER, 208, 64, 0);
        // alone has no spawner below it, and free has no condenser above it.
        ExperienceCondenserBlockEntity condenser = place(CompactMachines.CONDENSER, 200, 65, 0), alone = place(CompactMachines.CONDENSER, 204, 64, 0);
        tick(200);
        // With the default config, 200 ticks make one cycle of 10 XP.
        assertEquals(List.of(10, true), List.of(condenser.storedXp(), condenser.getBlockState().getValue(ExperienceCondenserBlock.ACTIVE)));
        tick(400);
        // 600 ticks would give 30 XP, so the 25 shows the capacity cap. When full, status is 2 and
        // CHARGE is 3.
        assertEquals(List.of(25, 2, 3), List.of(condenser.storedXp(), condenser.status(), condenser.getBlockState().getValue(ExperienceCondenserBlock.CHARGE)));
        // The lone condenser gets nothing, and the spawner under the other condenser spawns
        // nothing.
        assertEquals(0, alone.storedXp() + alone.status() + spawner.spawned);
        assertTrue(free.spawned > 0);

        CompactMachines.CONFIG.condenserCapacity = 100_000;
        condenser.restoreXp(70_000);
        owner.useBlock(condenser.getBlockPos());
        Minecraft client = Minecraft.getInstance();
        // The rate line follows the defaults: 10 XP per 200-tick cycle, at 20 ticks a second, is
        // 10 XP every 10.0 seconds.
        assertEquals(List.of("Experience Condenser", "70000 / 100000 XP", "Condensing experience", "10 XP every 10.0 seconds", "Collect XP"), client.screenText());
        int experience = owner.totalExperience;
        assertTrue(client.pressButton("Collect XP"));
        // Collecting moves all 70,000 XP to the player and empties the condenser.
        assertEquals(experience + 70_000, owner.totalExperience);
        assertEquals("0 / 100000 XP", client.screenText().get(1));
        // With nothing stored, neither the screen button nor menu button 0 does anything.
        assertFalse(client.pressButton("Collect XP") || owner.containerMenu.clickMenuButton(owner, 0));
    }

    @Test void missedTicksFollowTheRules() {
        long cap = OfflineProgress.cap();
        assertEquals(0, ProgressClock.missed(1000, 0, 1000, 99, cap));
        assertEquals(1199, ProgressClock.missed(1000, 0, 61_000, 0, cap));
        // A huge fourth argument gives exactly cap, so the result is clamped to it.
        assertEquals(cap, ProgressClock.missed(1000, 0, 1000, 10_000_000, cap));
        assertEquals(0, ProgressClock.missed(0, 0, 1_000_000, 1200, cap));
    }

    @Test void offlineConfigIsWrittenReadAndRefusedWhenBroken() throws Exception {
        Path file = Path.of("run", "config", "offline-progress.json");
        Files.deleteIfExists(file);
        new OfflineProgress().onInitialize();
        assertTrue(Files.readString(file).contains("\"maxCatchupHours\": 24"));
        Files.writeString(file, "null");
        new OfflineProgress().onInitialize();
        assertTrue(OfflineProgress.CONFIG.machines);
        Files.writeString(file, "{machines");
        // The third argument is only the assertion's failure message; the exception's own message
        // is not checked.
        assertThrows(IllegalStateException.class, () -> new OfflineProgress().onInitialize(), "Cannot read offline-progress.json");
        Files.delete(file);
    }

    @Test void machinesCatchUpOnTheTicksTheyMissed() {
        // The crusher sits on a compactor, while a second compactor, a stone drill on stone and a
        // quartz extractor stand apart. All of them are in the chunk that away unloads.
        Container crusher = place("ore_crusher", 0, 65, 632), compactor = place("trace_compactor", 4, 64, 632);
        place("trace_compactor", 0, 64, 632);
        place(Blocks.STONE, 8, 63, 632);
        place("stone_drill", 8, 64, 632);
        place("quartz_extractor", 12, 64, 632);
        server.tick();
        crusher.setItem(0, new ItemStack(Items.RAW_IRON, 4));
        compactor.setItem(0, new ItemStack(CompactMachines.TRACES.get("coal_trace"), 27));
        away(0, 632, 2400);
        // The crusher's 4 raw iron became 48 nuggets, which the compactor under it made 5 ingots of.
        assertEquals(List.of(0, 5, 3), List.of(count(0, 65, 632, Items.RAW_IRON), count(0, 64, 632, Items.IRON_INGOT), count(4, 64, 632, Items.COAL)));
        // 2420 ticks at 200 per cycle make 12 cobblestone, with 20 ticks of progress left over.
        assertEquals(List.of(12, 4), List.of(count(8, 64, 632, Items.COBBLESTONE), count(12, 64, 632, Items.QUARTZ)));
        OfflineProgress.CONFIG.machines = false;
        away(0, 632, 2400);
        // With machine catch-up off, the 2400 ticks away add nothing, and the 20 loaded ticks take
        // progress only from 20 to 40.
        assertEquals(12, count(8, 64, 632, Items.COBBLESTONE));
    }

    @Test void theCondenserAddsTheCyclesItMissed() {
        place(Blocks.SPAWNER, 0, 64, 664);
        ExperienceCondenserBlockEntity condenser = place(CompactMachines.CONDENSER, 0, 65, 664);
        tick(50);
        away(0, 664, 1000);
        // Fetched again, since the reload can put a new block entity in place of the old
        // reference.
        condenser = (ExperienceCondenserBlockEntity) level.getBlockEntity(condenser.getBlockPos());
        // Five cycles of the 1050 ticks; the partial 50 is kept, and the 20 ticks since go on from it.
        assertEquals(50, condenser.storedXp());
        assertTrue(condenser.progress() > 50 && condenser.progress() <= 70);
    }

    @Test void furnacesAndCropsCatchUpUnlessTurnedOff() {
        // A high random tick speed lets the wheat grow within the test; it is set back to 3 at the
        // end.
        level.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 100);
        // x 0 runs with catch-up on and x 32 with it off, two chunks apart.
        for (int x : new int[] {0, 32}) {
            Container furnace = place(Blocks.FURNACE, x, 64, 696);
            furnace.setItem(0, new ItemStack(Items.RAW_IRON, 8));
            furnace.setItem(1, new ItemStack(Items.COAL));
            place(Blocks.WHEAT, x, 64, 700);
            server.tick();
            OfflineProgress.CONFIG.furnaces = OfflineProgress.CONFIG.crops = x == 0;
            away(x, 696, 1000);
            // A furnace smelts one item per 200 ticks, so 1020 ticks give 5 ingots with catch-up,
            // while the 20 loaded ticks alone give none.
            assertEquals(x == 0 ? 5 : 0, count(x, 64, 696, Items.IRON_INGOT));
            // Wheat reaches its top age of 7 only with catch-up.
            assertEquals(x == 0, level.getBlockState(new BlockPos(x, 64, 700)).getValue(CropBlock.AGE) == 7);
        }
        level.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 3);
    }
}
