/*
 * Exposes a furnace entity's private litTimeRemaining and cookingTimer fields for reading and
 * writing, and cookingTotalTime for reading only, via a cast to this interface.
 */
package local.offlineprogress.mixin;

import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractFurnaceBlockEntity.class)
public interface FurnaceAccess {
	@Accessor("litTimeRemaining") int offline$getLit();
	@Accessor("litTimeRemaining") void offline$setLit(int lit);
	@Accessor("cookingTimer") int offline$getCook();
	@Accessor("cookingTimer") void offline$setCook(int cook);
	@Accessor("cookingTotalTime") int offline$getTotal();
}
