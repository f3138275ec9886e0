// Stand-in for JEI's RecipeTransferButtonController: the "+" button of a laid-out recipe; shows JEI's transfer icon and tints itself when the transfer error is cosmetic.
package mezz.jei.gui.recipes;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.buttons.IButtonState;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;

/**
 * No click handling here, while pressing JEI's button moves the recipe into the menu.
 */
public class RecipeTransferButtonController {
    private final IRecipeLayoutDrawable<?> recipeLayout;
    private final IRecipeTransferError recipeTransferError;
    private final IDrawable transferIcon;
    public RecipeTransferButtonController(IRecipeLayoutDrawable<?> recipeLayout, IRecipeTransferError recipeTransferError, IDrawable transferIcon) { this.recipeLayout = recipeLayout; this.recipeTransferError = recipeTransferError; this.transferIcon = transferIcon; }
    public void initState(IButtonState state) { state.setIcon(transferIcon); }
    public void drawExtras(GuiGraphics guiGraphics, Rect2i area, int mouseX, int mouseY, float partialTicks) {
        if (recipeTransferError != null && recipeTransferError.getType() == IRecipeTransferError.Type.COSMETIC) guiGraphics.m_280509_(area.getX(), area.getY(), area.getX() + area.getWidth(), area.getY() + area.getHeight(), recipeTransferError.getButtonHighlightColor());
    }
}
