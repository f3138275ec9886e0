// Stand-in for JEI's IBookmarkOverlay: the bookmark list beside a screen.
package mezz.jei.api.runtime;

import mezz.jei.api.ingredients.IIngredientType;

public interface IBookmarkOverlay {
    <T> T getIngredientUnderMouse(IIngredientType<T> ingredientType);
}
