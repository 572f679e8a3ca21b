/*
 * Lets other code read and write the condenser entity's progress field and write its storedXp
 * field by casting an entity to this interface.
 */
package local.offlineprogress.mixin;

import local.compactmachines.ExperienceCondenserBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ExperienceCondenserBlockEntity.class)
public interface CondenserAccess {
	@Accessor("progress") int offline$getProgress();
	@Accessor("progress") void offline$setProgress(int progress);
	@Accessor("storedXp") void offline$setStoredXp(int xp);
}
