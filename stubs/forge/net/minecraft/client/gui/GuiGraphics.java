// Stand-in for Minecraft's GuiGraphics: keeps the scissor stack; draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Every draw call is a no-op; only the scissor stack and the returned text end positions have any
 * effect.
 */
public class GuiGraphics {
    private final Deque<int[]> scissors = new ArrayDeque<>();
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {}
    public void m_280588_(int minX, int minY, int maxX, int maxY) { scissors.push(new int[] {minX, minY, maxX, maxY}); }
    public void m_280618_() { scissors.pop(); }
    public void m_280480_(ItemStack stack, int x, int y) {}
    private final PoseStack pose = new PoseStack();
    public PoseStack m_280168_() { return pose; }
    public void m_280656_(int minX, int maxX, int y, int color) {}
    public void m_280315_(int x, int minY, int maxY, int color) {}
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return x + font.m_92724_(text); }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return x + font.m_92895_(text); }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return x + font.m_92852_(text); }
    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {}
    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int mouseX, int mouseY) {}
    public void m_280245_(Font font, List<FormattedCharSequence> lines, int mouseX, int mouseY) {}
}
