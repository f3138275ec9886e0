// Stand-in for Minecraft's AbstractWidget: a widget with bounds that takes left clicks inside them; draws nothing.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    /**
     * The position is fixed at construction, unlike Minecraft's widget, which setX and setY can
     * move.
     */
    private final int x, y;
    protected int f_93618_, f_93619_;
    private final Component message;
    public boolean f_93624_ = true;
    public boolean f_93623_ = true;
    protected AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.f_93618_ = width; this.f_93619_ = height; this.message = message; }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { if (f_93624_) { hovered = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_; m_87963_(graphics, mouseX, mouseY, partialTick); } }
    public boolean m_5953_(double mouseX, double mouseY) { return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_; }
    /**
     * No click sound is played here, unlike Minecraft.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) { if (button != 0 || !m_5953_(mouseX, mouseY)) return false; m_5716_(mouseX, mouseY); return true; }
    public void m_5716_(double mouseX, double mouseY) {}
    private boolean hovered, focused;
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    public boolean m_274382_() { return hovered; }
    public boolean m_93696_() { return focused; }
    public void m_93692_(boolean focused) { this.focused = focused; }
    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public Component m_6035_() { return message; }
    /**
     * The tooltip is dropped, unlike Minecraft, which keeps it and shows it on hover.
     */
    public void m_257544_(Tooltip tooltip) {}
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }
    public boolean m_5534_(char character, int modifiers) { return false; }
}
