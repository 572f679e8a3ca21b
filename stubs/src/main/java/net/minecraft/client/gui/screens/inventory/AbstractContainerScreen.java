// Stand-in for Minecraft.
package net.minecraft.client.gui.screens.inventory;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class AbstractContainerScreen<T extends net.minecraft.world.inventory.AbstractContainerMenu> {
    public final List<Button> renderables = new ArrayList<>();
    protected final T menu;
    protected final Component title;
    protected final int imageWidth, imageHeight;
    protected int leftPos, topPos;
    protected Minecraft minecraft;
    protected Font font;

    protected AbstractContainerScreen(T menu, net.minecraft.world.entity.player.Inventory inventory, Component title, int width, int height) {
        this.menu = menu;
        this.title = title;
        imageWidth = width;
        imageHeight = height;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        font = minecraft.font;
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
        init();
    }

    protected void init() { }
    protected void extractTransparentBackground(GuiGraphicsExtractor graphics) { }
    protected void extractLabels(GuiGraphicsExtractor graphics) { graphics.centeredText(font, title, leftPos, topPos, 0); }
    protected <W extends Button> W addRenderableWidget(W widget) { renderables.add(widget); return widget; }

    /**
     * Records only the title and button labels; Minecraft also draws slots, items, the inventory
     * label and backgrounds.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        extractLabels(graphics);
        for (Button button : renderables) graphics.centeredText(font, button.getMessage(), leftPos, topPos, 0);
    }
}
