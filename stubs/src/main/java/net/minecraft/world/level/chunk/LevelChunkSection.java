// Stand-in for Minecraft.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    private int tickingBlocks;

    public LevelChunkSection() { java.util.Arrays.fill(states, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState()); }
    public BlockState getBlockState(int x, int y, int z) { return states[x | z << 4 | y << 8]; }
    public boolean isRandomlyTickingBlocks() { return tickingBlocks > 0; }

    /**
     * Counts only randomly ticking blocks; Minecraft also counts non-air blocks and fluids.
     */
    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        BlockState old = states[x | z << 4 | y << 8];
        states[x | z << 4 | y << 8] = state;
        tickingBlocks += (state.isRandomlyTicking() ? 1 : 0) - (old.isRandomlyTicking() ? 1 : 0);
        return old;
    }
}
