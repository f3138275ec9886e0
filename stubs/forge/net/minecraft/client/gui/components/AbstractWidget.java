// Stand-in for Minecraft's AbstractWidget: a widget with bounds that takes left clicks inside them; draws nothing.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x, y;
    protected int f_93618_, f_93619_;
    private final Component message;
    public boolean f_93624_ = true;
    public boolean f_93623_ = true;
    protected AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.f_93618_ = width; this.f_93619_ = height; this.message = message; }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    public boolean m_5953_(double mouseX, double mouseY) { return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_; }
    public boolean m_6375_(double mouseX, double mouseY, int button) { if (button != 0 || !m_5953_(mouseX, mouseY)) return false; m_5716_(mouseX, mouseY); return true; }
    public void m_5716_(double mouseX, double mouseY) {}
}
