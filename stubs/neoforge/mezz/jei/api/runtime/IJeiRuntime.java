// Stand-in for JEI's IJeiRuntime: JEI's running overlays, recipe screen and helpers.
package mezz.jei.api.runtime;

import mezz.jei.api.helpers.IJeiHelpers;

public interface IJeiRuntime {
    IIngredientListOverlay getIngredientListOverlay();
    IBookmarkOverlay getBookmarkOverlay();
    IRecipesGui getRecipesGui();
    IJeiHelpers getJeiHelpers();
}
