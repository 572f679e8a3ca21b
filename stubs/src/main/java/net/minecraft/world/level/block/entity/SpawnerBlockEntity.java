// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnerBlockEntity extends BlockEntity {
    public int spawned;
    private int delay = 20;

    public SpawnerBlockEntity(BlockPos pos, BlockState state) { super(null, pos, state); }

    /**
     * Unlike Minecraft, spawns no mobs and checks no players; only counts.
     */
    public static void serverTick(net.minecraft.world.level.Level level, BlockPos pos, BlockState state, SpawnerBlockEntity spawner) {
        if (--spawner.delay > 0) return;
        spawner.delay = 200 + level.getRandom().nextInt(600);
        spawner.spawned++;
    }
}
