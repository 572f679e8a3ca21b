// Stand-in for Minecraft.
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
    /**
     * Collects centered lines; this stub draws nothing.
     */
    public final java.util.List<String> text = new java.util.ArrayList<>();

    public void fill(int x0, int y0, int x1, int y1, int color) { }
    public void centeredText(Font font, String line, int x, int y, int color) { text.add(line); }
    public void centeredText(Font font, net.minecraft.network.chat.Component line, int x, int y, int color) { text.add(line.getString()); }
}
