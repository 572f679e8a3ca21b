/*
 * Gives OfflineProgress.blockEntity the first say on each MachineBlockEntity tick; a true result
 * cancels it, false lets the tick run normally.
 */
package local.offlineprogress.mixin;

import local.compactmachines.MachineBlockEntity;
import local.offlineprogress.OfflineProgress;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MachineBlockEntity.class)
public abstract class MachineTickMixin {
	@Inject(method = "tick", at = @At("HEAD"), cancellable = true)
	private static void offline$tick(Level level, BlockPos pos, BlockState state, MachineBlockEntity entity, CallbackInfo callback) {
		// Because the hook sits at HEAD, cancelling skips the whole original tick body for that
		// call.
		if (OfflineProgress.blockEntity(entity)) callback.cancel();
	}
}
