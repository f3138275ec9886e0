// Stand-in for Minecraft's Component: chat text, literal or by translation key.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
    default net.minecraft.util.FormattedCharSequence getVisualOrderText() { return this::getString; }
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent empty() { return new MutableComponent("", new Object[0]); }
}
