// Stand-in for JEI's IClickableIngredientInternal: an ingredient drawn in an area that can be clicked.
package mezz.jei.gui.input;

import mezz.jei.api.runtime.IIngredientManager;
import net.minecraft.world.item.ItemStack;

public interface IClickableIngredientInternal<T> {
    ItemStack getCheatItemStack(IIngredientManager ingredientManager);
    boolean isMouseOver(double mouseX, double mouseY);
}
