// Stand-in for Minecraft's EditBox: a text field with a length cap that reports each change to its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
    public void m_94199_(int length) { maxLength = length; if (value.length() > length) m_94144_(value); }
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }
    public String m_94155_() { return value; }
    /**
     * Unlike Minecraft's setValue, the filter is not applied, the cursor is not moved and the
     * responder is skipped when the capped text equals the current value.
     */
    public void m_94144_(String text) { String capped = text.length() > maxLength ? text.substring(0, maxLength) : text; if (capped.equals(value)) return; value = capped; if (responder != null) responder.accept(value); }
    private java.util.function.Predicate<String> filter = text -> true;
    private int cursor, highlight;
    /**
     * Empty, like the colour and hint setters below.
     */
    public void m_94182_(boolean bordered) {}
    public void m_94202_(int color) {}
    public void m_257771_(Component hint) {}
    public void m_94153_(java.util.function.Predicate<String> filter) { this.filter = filter; }
    public void m_94196_(int position) { cursor = Math.max(0, Math.min(value.length(), position)); }
    public void m_94208_(int position) { highlight = Math.max(0, Math.min(value.length(), position)); }
    private void insert(String text) {
        int start = Math.min(Math.min(cursor, highlight), value.length()), end = Math.min(Math.max(cursor, highlight), value.length());
        if (start == end && text.isEmpty() && start > 0) start--;
        String next = value.substring(0, start) + text + value.substring(end);
        if (next.length() > maxLength || !filter.test(next)) return;
        value = next;
        cursor = highlight = start + text.length();
        if (responder != null) responder.accept(value);
    }
    @Override public boolean m_5534_(char character, int modifiers) { if (!m_93696_() || character < ' ' || character == 127) return false; insert(Character.toString(character)); return true; }
    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) { if (!m_93696_() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false; insert(""); return true; }
}
