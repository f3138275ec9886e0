// Stand-in for JEI's IJeiRuntime: what JEI offers plugins once it is running.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.transfer.IRecipeTransferManager;

public interface IJeiRuntime {
    IIngredientListOverlay getIngredientListOverlay();
    IBookmarkOverlay getBookmarkOverlay();
    IRecipeTransferManager getRecipeTransferManager();
    IScreenHelper getScreenHelper();
}
