/*
 * Lets OfflineProgress.blockEntity veto each furnace serverTick, except while
 * OfflineProgress.REPLAY is set, when the normal tick always runs.
 */
package local.offlineprogress.mixin;

import local.offlineprogress.OfflineProgress;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractFurnaceBlockEntity.class)
public abstract class FurnaceTickMixin {
	@Inject(method = "serverTick", at = @At("HEAD"), cancellable = true)
	private static void offline$tick(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity entity, CallbackInfo callback) {
		// REPLAY is tested first, so during replay blockEntity is never called and the tick can
		// never be cancelled; otherwise a true result skips the whole tick.
		if (!OfflineProgress.REPLAY && OfflineProgress.blockEntity(entity)) callback.cancel();
	}
}
