// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public class Level {
    protected final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    public final List<net.minecraft.world.item.ItemStack> drops = new ArrayList<>();
    /**
     * Seeded with zero, so every run draws the same numbers, unlike Minecraft's level random.
     */
    private final Random random = new Random(0);

    /**
     * Fixed false; no client level exists in this stub.
     */
    public boolean isClientSide() { return false; }
    public Random getRandom() { return random; }
    public boolean hasChunkAt(BlockPos pos) { return chunks.containsKey(new ChunkPos(pos)); }
    public LevelChunk getChunkAt(BlockPos pos) { return chunks.computeIfAbsent(new ChunkPos(pos), this::load); }
    protected LevelChunk load(ChunkPos pos) { return new LevelChunk(pos, null); }
    public BlockState getBlockState(BlockPos pos) { LevelChunk chunk = chunks.get(new ChunkPos(pos)); return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos); }
    public BlockEntity getBlockEntity(BlockPos pos) { LevelChunk chunk = chunks.get(new ChunkPos(pos)); return chunk == null ? null : chunk.blockEntities().get(pos); }
    /**
     * Does nothing here; Minecraft plays the sound to nearby players.
     */
    public void playSound(net.minecraft.world.entity.player.Player player, BlockPos pos, Object sound, Object source, float volume, float pitch) { }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        LevelChunk chunk = getChunkAt(pos);
        BlockEntity old = chunk.blockEntities().get(pos);
        if (chunk.setBlockState(pos, state).getBlock() == state.getBlock()) {
            if (old != null) old.setBlockState(state);
            return true;
        }
        if (old != null) chunk.blockEntities().remove(pos).setRemoved();
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity entity = block.newBlockEntity(pos.immutable(), state);
            entity.setLevel(this);
            chunk.blockEntities().put(pos.immutable(), entity);
        }
        return true;
    }
}
