/*
 * Runs OfflineProgress.blockEntity before each ExperienceCondenserBlockEntity tick and, when it
 * returns true, skips that tick entirely.
 */
package local.offlineprogress.mixin;

import local.compactmachines.ExperienceCondenserBlockEntity;
import local.offlineprogress.OfflineProgress;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ExperienceCondenserBlockEntity.class)
public abstract class CondenserTickMixin {
	@Inject(method = "tick", at = @At("HEAD"), cancellable = true)
	private static void offline$tick(Level level, BlockPos pos, BlockState state, ExperienceCondenserBlockEntity entity, CallbackInfo callback) {
		if (OfflineProgress.blockEntity(entity)) callback.cancel();
	}
}
