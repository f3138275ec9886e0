// Stand-in for JEI's BookmarkOverlay: the bookmark list; keeps the bookmark the mouse is over.
package mezz.jei.gui.overlay.bookmarks;

import java.util.Optional;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.runtime.IBookmarkOverlay;

public class BookmarkOverlay implements IBookmarkOverlay {
    public ITypedIngredient<?> underMouse;
    @Override public Optional<ITypedIngredient<?>> getIngredientUnderMouse() { return Optional.ofNullable(underMouse); }
}
