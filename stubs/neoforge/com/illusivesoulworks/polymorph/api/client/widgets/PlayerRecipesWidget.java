// Stand-in for Polymorph's PlayerRecipesWidget: the recipe-choice button beside a result slot; draws nothing and takes clicks on its 16x16 button.
package com.illusivesoulworks.polymorph.api.client.widgets;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

public class PlayerRecipesWidget {
    protected final AbstractContainerScreen<?> containerScreen;
    protected final Slot outputSlot;

    public PlayerRecipesWidget(AbstractContainerScreen<?> containerScreen, Slot outputSlot) { this.containerScreen = containerScreen; this.outputSlot = outputSlot; }
    public int getXPos() { return outputSlot.x; }
    public int getYPos() { return outputSlot.y - 22; }
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    /**
     * Draws nothing, and a click only tests the 16x16 box above the slot. Polymorph's widget opens
     * a list of recipes to choose from.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) { int x = containerScreen.getGuiLeft() + getXPos(), y = containerScreen.getGuiTop() + getYPos(); if (mouseX < x || mouseY < y || mouseX >= x + 16 || mouseY >= y + 16) return false; return true; }
}
