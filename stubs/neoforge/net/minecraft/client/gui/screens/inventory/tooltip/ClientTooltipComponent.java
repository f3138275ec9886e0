// Stand-in for Minecraft's ClientTooltipComponent: one tooltip line ready to draw; draws nothing.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.util.FormattedCharSequence;

public interface ClientTooltipComponent {
    static ClientTooltipComponent create(FormattedCharSequence text) { return new ClientTooltipComponent() { @Override public String toString() { return text.text(); } }; }
}
