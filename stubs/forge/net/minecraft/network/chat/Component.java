// Stand-in for Minecraft's Component: chat text, a literal or a translation key with arguments.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    String getString();
    static MutableComponent translatable(String key) { return new MutableComponent(key, null); }
    static MutableComponent m_237115_(String key) { return translatable(key); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, null, args); }
    static MutableComponent m_237113_(String text) { return new MutableComponent(null, text); }
    static MutableComponent m_237119_() { return m_237113_(""); }
    /**
     * Default contents are empty here, while Minecraft's literal components report their text.
     */
    default ComponentContents m_214077_() { return new ComponentContents() {}; }
    default net.minecraft.util.FormattedCharSequence m_7532_() { return this::getString; }
    MutableComponent m_6881_();
}
