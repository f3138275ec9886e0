// Stand-in for JEI's JeiRuntime: the running ingredient list and bookmarks.
package mezz.jei.library.runtime;

import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.gui.overlay.IngredientListOverlay;
import mezz.jei.gui.overlay.bookmarks.BookmarkOverlay;

public class JeiRuntime implements IJeiRuntime {
    private final IngredientListOverlay ingredientList = new IngredientListOverlay();
    private final BookmarkOverlay bookmarks = new BookmarkOverlay();
    @Override public IngredientListOverlay getIngredientListOverlay() { return ingredientList; }
    @Override public BookmarkOverlay getBookmarkOverlay() { return bookmarks; }
}
