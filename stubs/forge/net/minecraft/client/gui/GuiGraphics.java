// Stand-in for Minecraft's GuiGraphics: keeps the scissor stack; draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.Deque;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Deque<int[]> scissors = new ArrayDeque<>();
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {}
    public void m_280588_(int minX, int minY, int maxX, int maxY) { scissors.push(new int[] {minX, minY, maxX, maxY}); }
    public void m_280618_() { scissors.pop(); }
    public void m_280480_(ItemStack stack, int x, int y) {}
}
