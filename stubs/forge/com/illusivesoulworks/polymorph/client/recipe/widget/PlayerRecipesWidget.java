// Stand-in for Polymorph's PlayerRecipesWidget: the recipe-choice button, placed by getXPos/getYPos from the screen's corner (by default above the result slot); draws nothing and takes clicks on its 16x16 button.
package com.illusivesoulworks.polymorph.client.recipe.widget;

import com.illusivesoulworks.polymorph.api.client.base.IRecipesWidget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

public class PlayerRecipesWidget implements IRecipesWidget {
    protected final AbstractContainerScreen<?> containerScreen;
    protected final Slot outputSlot;
    public PlayerRecipesWidget(AbstractContainerScreen<?> containerScreen, Slot outputSlot) { this.containerScreen = containerScreen; this.outputSlot = outputSlot; }
    public int getXPos() { return outputSlot.f_40220_; }
    public int getYPos() { return outputSlot.f_40221_ - 22; }
    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) { int x = containerScreen.getGuiLeft() + getXPos(), y = containerScreen.getGuiTop() + getYPos(); return mouseX >= x && mouseY >= y && mouseX < x + 16 && mouseY < y + 16; }
}
