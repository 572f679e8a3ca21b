/*
 * Lets callers write MachineBlockEntity's private progress field and invoke its private room,
 * crush and drill methods by casting the entity to this interface.
 */
package local.offlineprogress.mixin;

import local.compactmachines.MachineBlockEntity;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(MachineBlockEntity.class)
public interface MachineAccess {
	@Accessor("progress") void offline$setProgress(int progress);
	@Invoker("room") boolean offline$room(ItemStack output);
	@Invoker("crush") void offline$crush();
	@Invoker("drill") void offline$drill();
}
