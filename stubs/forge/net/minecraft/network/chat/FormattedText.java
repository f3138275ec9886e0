// Stand-in for Minecraft's FormattedText: a piece of text that can be measured and joined.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
    static FormattedText m_130775_(String text) { return () -> text; }
    static FormattedText m_130773_(FormattedText... parts) { return () -> { StringBuilder sb = new StringBuilder(); for (FormattedText part : parts) sb.append(part.getString()); return sb.toString(); }; }
}
