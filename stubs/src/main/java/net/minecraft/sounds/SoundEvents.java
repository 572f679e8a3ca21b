// Stand-in for Minecraft.
package net.minecraft.sounds;

public class SoundEvents {
    /**
     * Holds a bare Identifier here, where Minecraft holds a SoundEvent.
     */
    public static final net.minecraft.resources.Identifier EXPERIENCE_ORB_PICKUP = net.minecraft.resources.Identifier.withDefaultNamespace("entity.experience_orb.pickup");
}
