// Stand-in for Minecraft.
package net.minecraft.client.core.registries;

public class BuiltInClientRegistries {
    public static final net.minecraft.core.Registry<net.minecraft.client.gui.screens.MenuScreens.ScreenConstructor<?, ?>> MENU_SCREEN = new net.minecraft.core.Registry<>(null);
}
