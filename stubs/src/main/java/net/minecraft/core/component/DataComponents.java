// Stand-in for Minecraft.
package net.minecraft.core.component;

public class DataComponents {
    public static final DataComponentType<net.minecraft.world.item.component.CustomData> CUSTOM_DATA = new DataComponentType<>();
}
