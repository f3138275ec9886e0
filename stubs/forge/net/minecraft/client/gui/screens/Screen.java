// Stand-in for Minecraft's Screen: a GUI screen with a title; draws nothing; its init posts Forge's init event.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    protected final Component f_96539_;
    protected Screen(Component title) { this.f_96539_ = title; }
    protected void init() {}
    protected void m_7856_() { init(); }
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<AbstractWidget> children = new ArrayList<>();
    /**
     * Posts only Forge's Init.Post; Forge also posts Init.Pre before init runs.
     */
    public final void m_6575_(Minecraft minecraft, int width, int height) { f_96541_ = minecraft; f_96547_ = minecraft.f_91062_; f_96543_ = width; f_96544_ = height; children.clear(); m_7856_(); MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this)); }
    protected <T extends AbstractWidget> T m_142416_(T widget) { children.add(widget); return widget; }
    public void m_86600_() {}
    protected void m_232761_() { children.clear(); m_7856_(); }
    public List<AbstractWidget> m_6702_() { return children; }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { for (AbstractWidget widget : children) widget.m_88315_(graphics, mouseX, mouseY, partialTick); }
    public boolean m_6375_(double mouseX, double mouseY, int button) { for (AbstractWidget widget : children) if (widget.m_6375_(mouseX, mouseY, button)) { m_7522_(widget); return true; } return false; }
    public static boolean shiftDown;
    /**
     * Reads this settable field; Minecraft checks the shift keys on the keyboard.
     */
    public static boolean m_96638_() { return shiftDown; }
    private AbstractWidget focused;
    public void m_7522_(AbstractWidget widget) { if (focused != null) focused.m_93692_(false); if (widget != null) widget.m_93692_(true); focused = widget; }
    public void m_7379_() { f_96541_.m_91152_(null); }
    /**
     * Escape always closes, without Minecraft's shouldCloseOnEsc check; Tab does not move focus.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { if (keyCode == GLFW.GLFW_KEY_ESCAPE) { m_7379_(); return true; } return focused != null && focused.m_7933_(keyCode, scanCode, modifiers); }
    public boolean m_5534_(char character, int modifiers) { return focused != null && focused.m_5534_(character, modifiers); }
    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
    public void m_280273_(GuiGraphics graphics) {}
}
