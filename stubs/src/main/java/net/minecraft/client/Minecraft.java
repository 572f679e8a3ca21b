// Stand-in for Minecraft.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public net.minecraft.client.multiplayer.MultiPlayerGameMode gameMode;
    public net.minecraft.world.entity.player.Player player;
    public AbstractContainerScreen<?> screen;

    public static Minecraft getInstance() { return INSTANCE; }
    /**
     * Uses a fixed 427 by 240 size and cannot take null, unlike Minecraft.
     */
    public void setScreen(AbstractContainerScreen<?> screen) { this.screen = screen; screen.init(this, 427, 240); }

    public java.util.List<String> screenText() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics);
        return graphics.text;
    }

    public boolean pressButton(String label) {
        for (var button : screen.renderables) if (button.getMessage().getString().equals(label) && button.active) { button.onPress(); return true; }
        return false;
    }
}
