// Stand-in for Minecraft's AbstractWidget: a widget with bounds that takes left clicks inside them and knows when it is hovered or focused; draws nothing.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x, y, width, height;
    protected Component message;
    public boolean visible = true;
    public boolean active = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }
    protected boolean isHovered;
    /**
     * Never shows the stored tooltip on hover, unlike Minecraft's widget.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { if (!visible) return; isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; renderWidget(graphics, mouseX, mouseY, partialTick); }
    public boolean isMouseOver(double mouseX, double mouseY) { return active && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    /**
     * Plays no click sound, unlike Minecraft's widget.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) { if (button != 0 || !isMouseOver(mouseX, mouseY)) return false; onClick(mouseX, mouseY); return true; }
    public void onClick(double mouseX, double mouseY) {}
    public void setMessage(Component message) { this.message = message; }
    public Component getMessage() { return message; }
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    private Tooltip tooltip;
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }
    public Tooltip getTooltip() { return tooltip; }
    public boolean isHoveredOrFocused() { return isHovered || focused; }
    private boolean focused;
    public boolean isFocused() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
