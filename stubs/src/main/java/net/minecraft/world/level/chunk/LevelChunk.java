// Stand-in for Minecraft: 24 sections from y -64.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.fabricmc.fabric.api.attachment.v1.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public record LevelChunk(net.minecraft.world.level.ChunkPos getPos, LevelChunkSection[] getSections, Map<BlockPos, net.minecraft.world.level.block.entity.BlockEntity> blockEntities, Map<AttachmentType<?>, Object> attachments) implements AttachmentTarget {
    public LevelChunk(net.minecraft.world.level.ChunkPos pos, LevelChunkSection[] sections) {
        this(pos, sections != null ? sections : java.util.stream.Stream.generate(LevelChunkSection::new).limit(24).toArray(LevelChunkSection[]::new), new HashMap<>(), new HashMap<>());
    }

    /**
     * Fixed here; Minecraft takes it from the level's height.
     */
    public int getMinY() { return -64; }
    public int getSectionsCount() { return getSections.length; }
    /**
     * Y outside -64..319 throws here; Minecraft returns air.
     */
    public BlockState getBlockState(BlockPos at) { return getSections[(at.getY() + 64) >> 4].getBlockState(at.getX() & 15, at.getY() & 15, at.getZ() & 15); }
    public BlockState setBlockState(BlockPos at, BlockState state) { return getSections[(at.getY() + 64) >> 4].setBlockState(at.getX() & 15, at.getY() & 15, at.getZ() & 15, state); }
}
