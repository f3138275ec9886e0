// Stand-in for Minecraft's Screen: a GUI screen with a title; draws nothing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Screen(Component title) { this.title = title; }
    protected void init() {}
    protected void m_7856_() { init(); }
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<AbstractWidget> children = new ArrayList<>();
    public final void m_6575_(Minecraft minecraft, int width, int height) { f_96541_ = minecraft; f_96547_ = minecraft.f_91062_; f_96543_ = width; f_96544_ = height; children.clear(); m_7856_(); }
    protected <T extends AbstractWidget> T m_142416_(T widget) { children.add(widget); return widget; }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { for (AbstractWidget widget : children) widget.m_88315_(graphics, mouseX, mouseY, partialTick); }
    public boolean m_6375_(double mouseX, double mouseY, int button) { for (AbstractWidget widget : children) if (widget.m_6375_(mouseX, mouseY, button)) return true; return false; }
    public static boolean shiftDown;
    public static boolean m_96638_() { return shiftDown; }
}
