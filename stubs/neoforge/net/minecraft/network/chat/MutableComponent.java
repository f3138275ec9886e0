// Stand-in for Minecraft's MutableComponent: text or a translation key with arguments and formatting.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    private final List<Component> siblings = new ArrayList<>();
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent append(String text) { return append(Component.literal(text)); }
    public MutableComponent withStyle(ChatFormatting format) { formats.add(format); return this; }
    /**
     * A key with arguments gives text such as key[1, 2] here; Minecraft's fills the arguments into
     * the translated text instead.
     */
    @Override public String getString() { StringBuilder out = new StringBuilder(args == null || args.length == 0 ? text : text + Arrays.toString(args)); siblings.forEach(sibling -> out.append(sibling.getString())); return out.toString(); }
    @Override public String toString() { return getString() + (formats.isEmpty() ? "" : formats.toString()); }
}
