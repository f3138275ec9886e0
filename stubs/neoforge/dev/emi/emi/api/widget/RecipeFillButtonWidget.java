// Stand-in for EMI's RecipeFillButtonWidget: the button that fills a recipe through its handler, with the handler's verdict and tooltip.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipeFillButtonWidget extends Widget {
    private boolean canFill;
    private List<ClientTooltipComponent> tooltip;
    private final Runnable fill;
    public <T extends AbstractContainerMenu> RecipeFillButtonWidget(EmiRecipe recipe, EmiRecipeHandler<T> handler, EmiCraftContext<T> context) { canFill = handler.canCraft(recipe, context); tooltip = handler.getTooltip(recipe, context); fill = () -> handler.craft(recipe, context); }
    public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) { return tooltip; }
    public boolean mouseClicked(int mouseX, int mouseY, int button) { if (canFill) fill.run(); return canFill; }
}
