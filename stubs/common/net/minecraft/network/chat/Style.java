// Stand-in for Minecraft's Style: the formatting of a text, here its color.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null);
    public static final Style f_131099_ = EMPTY;
    private final ChatFormatting color;
    private Style(ChatFormatting color) { this.color = color; }
    public Style m_131140_(ChatFormatting color) { return withColor(color); }
    /**
     * Ignores the color and returns this style, unlike Minecraft's, which returns a copy with that
     * color.
     */
    public Style m_178520_(int rgb) { return this; }
    public Style withColor(ChatFormatting color) { return new Style(color); }
    @Override public String toString() { return "Style{" + color + "}"; }
}
