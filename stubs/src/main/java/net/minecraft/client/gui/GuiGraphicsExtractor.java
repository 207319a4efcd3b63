// Stand-in for Minecraft's GuiGraphicsExtractor: records each text a screen draws, translated, with its place.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor {
    private static final Font FONT = new Font();

    private final List<Text> texts = new ArrayList<>();

    /**
     * Font and shadow are ignored here; Minecraft draws the text in that font, with a shadow if
     * asked.
     */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text.getString(), x, y, color));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        texts.add(new Text(text, x - (font == null ? FONT : font).width(text) / 2, y, color));
    }

    public List<Text> texts() {
        return List.copyOf(texts);
    }

    public record Text(String text, int x, int y, int color) {
    }
}
