/*
 * Turns the time since a block entity or chunk last stamped its clock into catch-up ticks, then
 * replays them for machines, furnaces, experience condensers and crops. Each target carries a
 * persistent ProgressClock; update adds the capped gap to its pending ticks, and the replay for
 * that target spends them. Whatever is left is stored, so a later call picks up from there. All
 * replay loops share one deadline per server tick through budget, so a large backlog is spread
 * over several ticks. The hour cap and the work budget are clamped where they are read.
 */
package local.offlineprogress;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import local.compactmachines.ExperienceCondenserBlockEntity;
import local.compactmachines.MachineBlockEntity;
import local.compactmachines.TraceCompactor;
import local.offlineprogress.mixin.CondenserAccess;
import local.offlineprogress.mixin.FurnaceAccess;
import local.offlineprogress.mixin.MachineAccess;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.gamerules.GameRules;

public final class OfflineProgress implements ModInitializer {
    /**
     * Defaults that are written to offline-progress.json when that file does not exist yet; the
     * JSON keys match the field names.
     */
    public static class Config {
        public int maxCatchupHours = 24;
        public boolean machines = true;
        public boolean crops = true;
        public boolean furnaces = true;
        public boolean countClosedGameTime = true;
        public int workBudgetMicrosPerTick = 2000;
    }

    /**
     * Replaced by the parsed file in onInitialize.
     */
    public static Config CONFIG = new Config();
    /**
     * Persistent, so pending ticks and the chunk cursor survive a save and reload of the block
     * entity or chunk that holds them.
     */
    public static final AttachmentType<ProgressClock> CLOCK = AttachmentRegistry.createPersistent(Identifier.fromNamespaceAndPath("offline_progress", "clock"), ProgressClock.CODEC);
    /**
     * Starting at Long.MIN_VALUE means the first call always sets a deadline.
     */
    private static long budgetTick = Long.MIN_VALUE, deadline;

    /**
     * 72000 is the tick count of one hour at 20 ticks per second; the default 24 hours gives
     * 1,728,000 ticks.
     */
    public static long cap() {
        return Math.clamp(CONFIG.maxCatchupHours, 1, 720) * 72000L;
    }

    /**
     * Only the first call in a server tick sets the deadline, so every caller in that tick draws
     * from one shared slice. The default 2000 µs gives 2 ms; values are held between 0.1 and 10
     * ms.
     */
    public static boolean budget(ServerLevel level) {
        long tick = level.getServer().getTickCount();
        if (tick != budgetTick) {
            budgetTick = tick;
            deadline = System.nanoTime() + Math.clamp(CONFIG.workBudgetMicrosPerTick, 100, 10_000) * 1000L;
        }
        return System.nanoTime() < deadline;
    }

    public void onInitialize() {
        try {
            Path path = FabricLoader.getInstance().getConfigDir().resolve("offline-progress.json");
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            if (Files.exists(path)) {
                Config loaded = gson.fromJson(Files.readString(path), Config.class);
                // An empty file parses to null, and the defaults are kept in that case.
                if (loaded != null) CONFIG = loaded;
            } else Files.writeString(path, gson.toJson(CONFIG));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read offline-progress.json", e);
        }
    }

    public static ProgressClock update(AttachmentTarget target, ServerLevel level) {
        long wall = System.currentTimeMillis(), game = level.getGameTime();
        ProgressClock old = target.getAttached(CLOCK);
        long pending = old == null ? 0 : old.pending();
        // With countClosedGameTime off, the old wall time is passed as the new one, so only the
        // game-time gap counts. The sum is capped again so that repeated gaps never pile up past
        // cap().
        if (old != null) pending = Math.min(cap(), pending + ProgressClock.missed(old.wall(), old.game(), CONFIG.countClosedGameTime ? wall : old.wall(), game, cap()));
        // The cursor is carried over unchanged, because only chunk uses it, to resume a partial
        // scan.
        ProgressClock value = new ProgressClock(wall, game, pending, old == null ? 0 : old.cursor());
        target.setAttached(CLOCK, value);
        return value;
    }

    public static void store(AttachmentTarget target, ProgressClock clock, long pending, int cursor) {
        target.setAttached(CLOCK, new ProgressClock(clock.wall(), clock.game(), pending, cursor));
    }

    /**
     * Returns true while ticks are still owed, either because the budget ran out or because the
     * loop stopped early.
     */
    public static boolean blockEntity(BlockEntity entity) {
        if (!(entity.getLevel() instanceof ServerLevel level)) return false;
        ProgressClock clock = update(entity, level);
        // A disabled category drops its backlog, so enabling it later does not replay old time.
        if (entity instanceof AbstractFurnaceBlockEntity ? !CONFIG.furnaces : !CONFIG.machines) { store(entity, clock, 0, 0); return false; }
        long pending = clock.pending();
        if (pending == 0) return false;
        if (entity instanceof ExperienceCondenserBlockEntity condenser) {
            // If the budget has already run out, pending is kept and the condenser is retried on a
            // later call.
            if (!condenser.hasSpawner() || condenser.storedXp() >= condenser.capacity()) { pending = 0; }
            else if (budget(level)) {
                CondenserAccess access = (CondenserAccess) entity;
                long collected = access.offline$getProgress() + pending;
                // Cycles are limited both by the room left, rounded up, and by the elapsed time.
                // For example, capacity 100, stored 90, 4 XP per cycle and an interval of 20 with
                // 50 collected ticks gives min(3, 2) = 2 cycles.
                long ready = Math.min((condenser.capacity() - condenser.storedXp() + condenser.xpPerCycle() - 1) / condenser.xpPerCycle(), collected / condenser.intervalTicks());
                access.offline$setStoredXp((int) Math.min(condenser.capacity(), condenser.storedXp() + ready * condenser.xpPerCycle()));
                // Continuing the example, the leftover progress is 50 % 20 = 10. When the
                // condenser is full, progress resets to zero.
                access.offline$setProgress(condenser.storedXp() >= condenser.capacity() ? 0 : (int) (collected % condenser.intervalTicks()));
                pending = 0;
            }
        } else if (entity instanceof MachineBlockEntity machine) {
            MachineAccess access = (MachineAccess) entity;
            while (pending > 0 && budget(level)) {
                if (machine.isCompactor()) {
                    // Replays about one compactor tick per 8 owed ticks, at most 576. For example,
                    // 400 pending ticks gives 51 ticks, and then the backlog is cleared.
                    for (int i = 0, limit = (int) Math.min(576, pending / 8 + 1); i < limit; i++) TraceCompactor.tick(machine);
                    pending = 0; break;
                }
                if (machine.isFarm()) {
                    if (!machine.farmStep()) { pending = 0; break; }
                    pending--;
                } else if (machine.isCrusher()) {
                    int progress = machine.progress(), input = machine.getItem(0).getCount();
                    ItemStack output = machine.pendingOutput();
                    access.offline$crush(); pending--;
                    // Nothing changed: the crusher is stuck, stop replaying
                    if (machine.progress() == progress && input == machine.getItem(0).getCount() && same(output, machine.pendingOutput())) { pending = 0; break; }
                } else {
                    // With nothing to draw from below, the machine gets one drill call and then
                    // stops.
                    if (machine.sourceOutput(level.getBlockState(entity.getBlockPos().below())).isEmpty()) { access.offline$drill(); pending = 0; break; }
                    if (!access.offline$room(machine.sourceOutput(level.getBlockState(entity.getBlockPos().below())))) { pending = 0; break; }
                    access.offline$drill(); pending--;
                }
                // Skip idle ticks up to just before the next cycle completes
                if (pending > 0 && machine.progress() > 0) { long jump = Math.min(pending, Math.max(0, machine.intervalTicks() - machine.progress() - 1)); access.offline$setProgress(machine.progress() + (int) jump); pending -= jump; }
                // The compactor below is only looked up when its chunk is loaded, and it gets 8
                // ticks for each crusher step.
                if (machine.isCrusher() && level.hasChunkAt(entity.getBlockPos().below()) && level.getBlockEntity(entity.getBlockPos().below()) instanceof MachineBlockEntity compactor && compactor.isCompactor()) {
                    for (int i = 0; i < 8; i++) TraceCompactor.tick(compactor);
                }
            }
        } else if (entity instanceof AbstractFurnaceBlockEntity furnace) {
            FurnaceAccess access = (FurnaceAccess) entity;
            while (pending > 0 && budget(level)) {
                int cook = access.offline$getCook();
                // REPLAY is raised only for the duration of this tick; the finally block clears it
                // even if the tick throws.
                REPLAY = true; try { AbstractFurnaceBlockEntity.serverTick(level, entity.getBlockPos(), entity.getBlockState(), furnace); } finally { REPLAY = false; }
                pending--;
                // While burning and cooking steadily, advance fuel and cook time together in one jump
                if (access.offline$getLit() > 1 && access.offline$getCook() == cook + 1) {
                    // The jump stops one tick short of running out of fuel or finishing the item,
                    // so both of those happen in a real serverTick. For example, lit 100, cook 10
                    // and total 200 give a jump of 99.
                    long jump = Math.min(pending, Math.min(access.offline$getLit() - 1, access.offline$getTotal() - access.offline$getCook() - 1));
                    if (jump > 0) { access.offline$setLit(access.offline$getLit() - (int) jump); access.offline$setCook(access.offline$getCook() + (int) jump); pending -= jump; }
                }
                // No fuel burning and no cooking in progress means the furnace is idle, so the
                // rest of the backlog is dropped.
                if (access.offline$getLit() == 0 && access.offline$getCook() == 0) { pending = 0; break; }
            }
        }
        store(entity, clock, pending, 0);
        entity.setChanged();
        return pending > 0;
    }

    /**
     * True only while blockEntity is running a replayed furnace tick.
     */
    public static boolean REPLAY;
    private static boolean same(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && ItemStack.isSameItemSameComponents(a, b); }

    static boolean crop(BlockState state) {
        return state.getBlock() instanceof CropBlock || state.getBlock() instanceof PitcherCropBlock || state.getBlock() instanceof NetherWartBlock || state.getBlock() instanceof CocoaBlock || state.getBlock() instanceof StemBlock || state.getBlock() instanceof SweetBerryBushBlock || state.getBlock() instanceof SugarCaneBlock || state.getBlock() instanceof CactusBlock || state.getBlock() instanceof BambooStalkBlock;
    }

    public static void chunk(ServerLevel level, LevelChunk chunk) {
        ProgressClock clock = update(chunk, level);
        if (!CONFIG.crops) { store(chunk, clock, 0, 0); return; }
        long pending = clock.pending();
        if (pending == 0) return;
        // The cursor numbers every block of the chunk, 4096 per 16×16×16 section.
        int speed = level.getGameRules().get(GameRules.RANDOM_TICK_SPEED), index = clock.cursor(), end = chunk.getSectionsCount() * 4096;
        BlockPos.MutableBlockPos position = new BlockPos.MutableBlockPos();
        while (index < end && budget(level)) {
            int sectionIndex = index / 4096, local = index % 4096;
            LevelChunkSection section = chunk.getSections()[sectionIndex];
            // A section without randomly ticking blocks is skipped as a whole.
            if (!section.isRandomlyTickingBlocks()) { index = (sectionIndex + 1) * 4096; continue; }
            // The low 4 bits give x, the next 4 give z and the next 4 give y. For example, 0x123
            // gives x=3, z=2, y=1.
            int x = local & 15, z = local >> 4 & 15, y = local >> 8 & 15;
            BlockState state = section.getBlockState(x, y, z); index++;
            if (!crop(state) || speed <= 0) continue;
            position.set(chunk.getPos().getMinBlockX() + x, chunk.getMinY() + sectionIndex * 16 + y, chunk.getPos().getMinBlockZ() + z);
            // Each random tick hits a given block with a chance of speed/4096 per game tick.
            double probability = Math.min(1.0, speed / 4096.0), logFail = Math.log1p(-probability);
            // Each crop is sampled over the whole backlog on its own; the guard caps one crop at
            // 4096 growth ticks per pass.
            long sampled = pending; int guard = 0;
            // Sample the gaps between random ticks geometrically instead of rolling every tick
            while (sampled > 0 && guard++ < 4096) {
                // This is the inverse of a geometric distribution: floor(ln U / ln(1−p)) + 1. With
                // speed 3 and U = 0.5, it gives a wait of roughly 947 ticks. The 1e-15 floor
                // avoids log(0).
                long wait = probability >= 1 ? 1 : (long) Math.floor(Math.log(Math.max(1e-15, level.getRandom().nextDouble())) / logFail) + 1;
                if (wait > sampled) break;
                sampled -= wait;
                // The state is read again because each random tick can change the block or remove
                // the crop.
                state = level.getBlockState(position);
                if (!crop(state) || !state.isRandomlyTicking()) break;
                state.randomTick(level, position, level.getRandom());
            }
        }
        // A finished scan clears both the backlog and the cursor. Otherwise both are kept, so the
        // next call resumes at this block with the backlog still owed.
        store(chunk, clock, index >= end ? 0 : pending, index >= end ? 0 : index);
    }
}
