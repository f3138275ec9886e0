// Stand-in for Minecraft's Screen: a screen with its title and widgets, focusing the one clicked; shift or alt is down while a shift or alt key is held; draws nothing; its init and render post NeoForge's init and render events.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();
    protected Screen(Component title) { this.title = title; }
    /**
     * Posts only the Post init event, unlike NeoForge, which also posts a Pre event before the
     * screen's own init.
     */
    public void init(Minecraft minecraft, int width, int height) { this.minecraft = minecraft; this.font = minecraft.font; this.width = width; this.height = height; children.clear(); init(); NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this)); }
    protected void init() {}
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { children.add(widget); return widget; }
    protected void rebuildWidgets() { children.clear(); init(); }
    public List<? extends AbstractWidget> children() { return children; }
    public AbstractWidget getFocused() { return children.stream().filter(AbstractWidget::isFocused).findFirst().orElse(null); }
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { for (AbstractWidget widget : children) widget.render(graphics, mouseX, mouseY, partialTick); NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(this, graphics, mouseX, mouseY, partialTick)); }
    public boolean mouseClicked(double mouseX, double mouseY, int button) { for (AbstractWidget widget : children) if (widget.mouseClicked(mouseX, mouseY, button)) { children.forEach(w -> w.setFocused(w == widget)); return true; } return false; }
    public static boolean hasShiftDown() { return InputConstants.isKeyDown(0, GLFW.GLFW_KEY_LEFT_SHIFT) || InputConstants.isKeyDown(0, GLFW.GLFW_KEY_RIGHT_SHIFT); }
    public void onClose() { minecraft.setScreen(null); }
    public static boolean hasAltDown() { return InputConstants.isKeyDown(0, GLFW.GLFW_KEY_LEFT_ALT) || InputConstants.isKeyDown(0, GLFW.GLFW_KEY_RIGHT_ALT); }
}
