// Stand-in for Minecraft's Font: the text renderer; draws nothing, measures every glyph 6 px wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/**
 * Every character counts 6 px and lines break at a character count rather than at word breaks as
 * in Minecraft.
 */
public class Font {
    public int m_92895_(String text) { return text.length() * 6; }
    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); }
    public int m_92724_(FormattedCharSequence text) { return m_92895_(text.text()); }
    public FormattedText m_92854_(FormattedText text, int width) { String s = text.getString(); return FormattedText.m_130775_(s.substring(0, Math.min(s.length(), width / 6))); }
    public List<FormattedCharSequence> m_92923_(FormattedText text, int width) {
        String s = text.getString();
        int per = Math.max(1, width / 6);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (int i = 0; i < s.length(); i += per) { String line = s.substring(i, Math.min(s.length(), i + per)); lines.add(() -> line); }
        return lines;
    }
}
