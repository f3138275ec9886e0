// Stand-in for JEI's IRecipeSlotsView: the slots of a laid-out recipe.
package mezz.jei.api.gui.ingredient;

import java.util.List;
import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeSlotsView {
    List<IRecipeSlotView> getSlotViews();
    default List<IRecipeSlotView> getSlotViews(RecipeIngredientRole role) { return getSlotViews().stream().filter(s -> s.getRole() == role).toList(); }
}
