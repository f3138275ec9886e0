// Stand-in for JEI's IIngredientListOverlay: the ingredient list beside a screen.
package mezz.jei.api.runtime;

import mezz.jei.api.ingredients.IIngredientType;

public interface IIngredientListOverlay {
    boolean hasKeyboardFocus();
    <T> T getIngredientUnderMouse(IIngredientType<T> ingredientType);
}
