/*
 * Calls OfflineProgress.chunk at the start of every ServerLevel.tickChunk; nothing is cancelled,
 * so the normal chunk tick always follows.
 */
package local.offlineprogress.mixin;

import local.offlineprogress.OfflineProgress;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
public abstract class ChunkTickMixin {
	@Inject(method = "tickChunk", at = @At("HEAD"))
	private void offline$tick(LevelChunk chunk, int randomTickSpeed, CallbackInfo callback) {
		// Casting through Object is needed since this mixin class is not declared a ServerLevel.
		OfflineProgress.chunk((ServerLevel)(Object)this, chunk);
	}
}
