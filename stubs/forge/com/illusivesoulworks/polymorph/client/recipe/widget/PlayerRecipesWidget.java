// Stand-in for Polymorph's PlayerRecipesWidget: the recipe-choice widget beside a crafting result slot; draws nothing and takes each click that reaches it.
package com.illusivesoulworks.polymorph.client.recipe.widget;

import com.illusivesoulworks.polymorph.api.client.base.IRecipesWidget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

public class PlayerRecipesWidget implements IRecipesWidget {
    public PlayerRecipesWidget(AbstractContainerScreen<?> screen, Slot outputSlot) {}
    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) { return true; }
}
