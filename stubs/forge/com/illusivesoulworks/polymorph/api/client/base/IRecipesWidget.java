// Stand-in for Polymorph's IRecipesWidget: the recipe-choice widget drawn on a screen.
package com.illusivesoulworks.polymorph.api.client.base;

import net.minecraft.client.gui.GuiGraphics;

public interface IRecipesWidget {
    void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    boolean mouseClicked(double mouseX, double mouseY, int button);
}
