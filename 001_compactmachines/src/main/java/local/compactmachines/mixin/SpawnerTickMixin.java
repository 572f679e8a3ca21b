package local.compactmachines.mixin;

import local.compactmachines.ExperienceCondenserBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SpawnerBlockEntity.class)
public abstract class SpawnerTickMixin {
	/**
	 * A condenser sitting on the spawner takes its place: the whole spawner tick is skipped, so it
	 * spawns nothing while the condenser fills.
	 */
	@Inject(method = "serverTick", at = @At("HEAD"), cancellable = true)
	private static void compact$tick(Level level, BlockPos pos, BlockState state, SpawnerBlockEntity spawner, CallbackInfo callback) {
		if (ExperienceCondenserBlockEntity.suppressesSpawner(level, pos)) callback.cancel();
	}
}
