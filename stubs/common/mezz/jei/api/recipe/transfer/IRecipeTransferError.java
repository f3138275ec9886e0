// Stand-in for JEI's IRecipeTransferError: why a transfer cannot run.
package mezz.jei.api.recipe.transfer;

import java.util.List;

import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public interface IRecipeTransferError {
    enum Type { INTERNAL, USER_FACING, COSMETIC }
    Type getType();
    default int getButtonHighlightColor() { return 0x80FFA500; }
    default void getTooltip(ITooltipBuilder tooltip) {}
    default int getMissingCountHint() { return 0; }
    default List<Component> getTooltip() { return List.of(); }
    default void showError(GuiGraphics guiGraphics, int mouseX, int mouseY, IRecipeSlotsView recipeSlotsView, int recipeX, int recipeY) {}
}
