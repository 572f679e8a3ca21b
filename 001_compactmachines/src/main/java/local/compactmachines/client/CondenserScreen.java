/*
 * Draws the experience condenser panel from values synced in CondenserMenu: stored experience
 * against capacity as text and as a fill bar, a status line, and the rate per cycle. The Collect
 * XP button sends inventory button id 0 for this menu to the server, and it is enabled only while
 * stored experience is above zero.
 */
package local.compactmachines.client;

import java.util.Locale;

import local.compactmachines.CondenserMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class CondenserScreen extends AbstractContainerScreen<CondenserMenu> {
    private Button collect;

    public CondenserScreen(CondenserMenu menu, Inventory inventory, Component title) {
        // 230 by 160 becomes imageWidth and imageHeight, which size every fill below.
        super(menu, inventory, title, 230, 160);
    }

    @Override protected void init() {
        super.init();
        // Built in init because leftPos and topPos are set only after super.init runs.
        collect = addRenderableWidget(Button.builder(Component.literal("Collect XP"), button -> {
            if (minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0);
        }).bounds(leftPos + 55, topPos + 121, 120, 20).build());
    }

    @Override public void extractRenderState(GuiGraphicsExtractor g) {
        extractTransparentBackground(g);
        int x = leftPos;
        int y = topPos;
        g.fill(x - 2, y - 2, x + imageWidth + 2, y + imageHeight + 2, 0xff131a16);
        g.fill(x, y, x + imageWidth, y + imageHeight, 0xffced3c9);
        g.fill(x + 3, y + 3, x + imageWidth - 3, y + imageHeight - 3, 0xff313d35);
        g.centeredText(font, title, x + imageWidth / 2, y + 12, 0xffe6eedc);
        g.centeredText(font, menu.storedXp() + " / " + menu.capacity() + " XP", x + imageWidth / 2, y + 39, 0xffa1ed61);
        int barWidth = 190;
        // Long math keeps 190 times storedXp from overflowing; for example, 250 of 1000 XP fills
        // 47 pixels, the result is capped at 190, and zero capacity gives an empty bar.
        int filled = menu.capacity() == 0 ? 0 : (int)Math.min(barWidth, (long)barWidth * menu.storedXp() / menu.capacity());
        g.fill(x + 19, y + 57, x + 211, y + 69, 0xff18221c);
        g.fill(x + 20, y + 58, x + 20 + filled, y + 68, 0xff74bd41);
        // Status codes 1 and 2 have their own text, and any other value shows the placement hint.
        String status = switch (menu.status()) {
            case 1 -> "Condensing experience";
            case 2 -> "Storage full";
            default -> "Place directly above a mob spawner";
        };
        g.centeredText(font, status, x + imageWidth / 2, y + 82, 0xffe6eedc);
        // Ticks are divided by 20, so 100 ticks reads 5.0 seconds, and Locale.ROOT keeps a dot as
        // the decimal separator.
        g.centeredText(font, menu.xpPerCycle() + " XP every " + String.format(Locale.ROOT, "%.1f", menu.intervalTicks() / 20.0) + " seconds", x + imageWidth / 2, y + 99, 0xffa8b4ab);
        // Reset every frame so the button follows the synced stored amount.
        collect.active = menu.storedXp() > 0;
        super.extractRenderState(g);
    }

    /**
     * Left empty so the default title and inventory labels are not drawn over this layout.
     */
    @Override protected void extractLabels(GuiGraphicsExtractor g) {}
}
