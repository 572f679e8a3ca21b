// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, net.minecraft.world.phys.BlockHitResult hit) { return InteractionResult.PASS; }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, net.minecraft.world.entity.LivingEntity placer, net.minecraft.world.item.ItemStack stack) { }
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) { return state; }
    protected boolean isRandomlyTicking(BlockState state) { return false; }
    protected void randomTick(BlockState state, net.minecraft.server.level.ServerLevel level, BlockPos pos, java.util.Random random) { }

    public static class Properties {
        public static Properties of() { return new Properties(); }
        /**
         * Each setter ignores its argument; Minecraft's Properties records id, strength, occlusion
         * and light.
         */
        public Properties setId(net.minecraft.resources.ResourceKey<net.minecraft.world.level.block.Block> key) { return this; }
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        public Properties noOcclusion() { return this; }
        public Properties lightLevel(java.util.function.ToIntFunction<BlockState> level) { return this; }
    }
}
