// Stand-in for Minecraft's Font: measures text, six pixels a character.
package net.minecraft.client.gui;

public final class Font {
    public int width(String text) {
        // Every character is six pixels wide, while the game's glyph widths vary.
        return text.length() * 6;
    }
}
