// Stand-in for Minecraft's EditBox: a text field with a length cap that reports each change to its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
    public void setMaxLength(int length) { maxLength = length; if (value.length() > length) setValue(value); }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public String getValue() { return value; }
    /**
     * Skips the responder when the capped text is unchanged, unlike Minecraft, which calls it on
     * every set.
     */
    public void setValue(String text) { String capped = text.length() > maxLength ? text.substring(0, maxLength) : text; if (capped.equals(value)) return; value = capped; if (responder != null) responder.accept(value); }
}
