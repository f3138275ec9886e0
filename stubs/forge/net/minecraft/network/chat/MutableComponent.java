// Stand-in for Minecraft's MutableComponent: a component with appended siblings; keys are not translated.
package net.minecraft.network.chat;
import net.minecraft.ChatFormatting;

import java.util.*;

public class MutableComponent implements Component {
    private final String key;
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    MutableComponent(String key, String text, Object... args) { this.key = key; this.text = text; this.args = args; }
    public String getKey() { return key; }
    public Object[] getArgs() { return args; }
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent m_130946_(String literal) { return m_7220_(Component.m_237113_(literal)); }
    @Override public String getString() {
        // Keys stay untranslated: the key is printed raw with its arguments as a bracketed list,
        // where Minecraft fills them into the translation.
        StringBuilder sb = new StringBuilder(key == null ? text : key);
        if (key != null && args.length > 0) sb.append(Arrays.toString(Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray()));
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }
    @Override public String toString() { return getString(); }
    public List<Component> getSiblings() { return siblings; }
    private ChatFormatting style;
    public ChatFormatting getStyleFormatting() { return style; }
    public MutableComponent m_130940_(ChatFormatting format) { style = format; return this; }
    @Override public ComponentContents m_214077_() { return key == null ? Component.super.m_214077_() : new net.minecraft.network.chat.contents.TranslatableContents(key); }
    /**
     * Drops the styler's result, leaving the style as is; Minecraft applies it.
     */
    public MutableComponent m_130938_(java.util.function.UnaryOperator<Style> styler) { styler.apply(Style.f_131099_); return this; }
    public MutableComponent m_6881_() { MutableComponent copy = new MutableComponent(key, text, args); copy.siblings.addAll(siblings); copy.style = style; return copy; }
}
