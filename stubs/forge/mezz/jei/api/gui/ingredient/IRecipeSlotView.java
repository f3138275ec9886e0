// Stand-in for JEI's IRecipeSlotView: one slot of a laid-out recipe with its item choices.
package mezz.jei.api.gui.ingredient;

import java.util.Optional;
import java.util.stream.Stream;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotView {
    Stream<ItemStack> getItemStacks();
    RecipeIngredientRole getRole();
    default Optional<ItemStack> getDisplayedItemStack() { return getItemStacks().findFirst(); }
    default void drawHighlight(GuiGraphics guiGraphics, int color) {}
}
