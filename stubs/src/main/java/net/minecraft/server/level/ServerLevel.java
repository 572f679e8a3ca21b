// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final Map<ChunkPos, Saved> saved = new HashMap<>();
    private long gameTime;
    private record Saved(LevelChunkSection[] sections, Map<BlockPos, CompoundTag> blockEntities, Map<net.minecraft.resources.Identifier, Object> attachments) { }

    public ServerLevel(MinecraftServer server) { this.server = server; }
    public MinecraftServer getServer() { return server; }
    public long getGameTime() { return gameTime; }
    public GameRules getGameRules() { return gameRules; }

    public void tick() {
        gameTime++;
        for (LevelChunk chunk : List.copyOf(chunks.values())) tickChunk(chunk, gameRules.get(GameRules.RANDOM_TICK_SPEED));
        for (LevelChunk chunk : List.copyOf(chunks.values())) for (BlockEntity entity : List.copyOf(chunk.blockEntities().values())) {
            BlockState state = entity.getBlockState();
            var ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, (BlockEntityType<BlockEntity>) entity.getType());
            if (ticker != null && !entity.isRemoved()) ticker.tick(this, entity.getBlockPos(), state, entity);
        }
    }

    public void tickChunk(LevelChunk chunk, int randomTickSpeed) {
        for (int index = 0; index < chunk.getSectionsCount(); index++)
            for (int pick = 0; pick < randomTickSpeed && chunk.getSections()[index].isRandomlyTickingBlocks(); pick++) {
                int local = getRandom().nextInt(4096);
                BlockState state = chunk.getSections()[index].getBlockState(local & 15, local >> 8, local >> 4 & 15);
                BlockPos pos = new BlockPos(chunk.getPos().getMinBlockX() + (local & 15), chunk.getMinY() + index * 16 + (local >> 8), chunk.getPos().getMinBlockZ() + (local >> 4 & 15));
                // Only block states tick; Minecraft also random-ticks fluid states at the picked
                // position.
                if (state.isRandomlyTicking()) state.randomTick(this, pos, getRandom());
            }
    }

    public void unload(ChunkPos pos) {
        LevelChunk chunk = chunks.remove(pos);
        Map<BlockPos, CompoundTag> entities = new HashMap<>();
        chunk.blockEntities().forEach((at, entity) -> { entities.put(at, entity.saveWithoutMetadata()); entity.setRemoved(); });
        // Keeps the live section arrays in memory; Minecraft serialises the chunk to disk.
        saved.put(pos, new Saved(chunk.getSections(), entities, chunk.saveAttachments()));
    }

    protected LevelChunk load(ChunkPos pos) {
        Saved data = saved.remove(pos);
        if (data == null) return super.load(pos);
        LevelChunk chunk = new LevelChunk(pos, data.sections);
        chunk.loadAttachments(data.attachments);
        data.blockEntities().forEach((at, tag) -> {
            BlockEntity entity = ((EntityBlock) chunk.getBlockState(at).getBlock()).newBlockEntity(at, chunk.getBlockState(at));
            entity.setLevel(this);
            entity.loadWithComponents(tag);
            chunk.blockEntities().put(at, entity);
        });
        return chunk;
    }
}
