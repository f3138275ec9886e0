// Stand-in for Minecraft's GuiGraphics: keeps the pose and scissor stacks; draws nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayDeque;
import java.util.Deque;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    public PoseStack pose() { return pose; }
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}
    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {}
    public void drawCenteredString(Font font, String text, int x, int y, int color) {}
    public void renderTooltip(Font font, net.minecraft.network.chat.Component text, int mouseX, int mouseY) {}
    public void renderComponentTooltip(Font font, java.util.List<net.minecraft.network.chat.Component> lines, int mouseX, int mouseY) {}
    public void renderTooltip(Font font, java.util.List<net.minecraft.network.chat.Component> lines, java.util.Optional<?> tooltipComponent, net.minecraft.world.item.ItemStack stack, int mouseX, int mouseY) {}
    public void fill(int minX, int minY, int maxX, int maxY, int color) {}
    /**
     * Only records the rectangle, unlike Minecraft, which intersects it with the enclosing scissor
     * and applies it to rendering.
     */
    public void enableScissor(int minX, int minY, int maxX, int maxY) { scissors.push(new int[] {minX, minY, maxX, maxY}); }
    public void disableScissor() { scissors.pop(); }
}
