// Stand-in for JEI's BookmarkOverlay: the bookmark list; keeps the bookmark the mouse is over.
package mezz.jei.gui.overlay.bookmarks;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.runtime.IBookmarkOverlay;

public class BookmarkOverlay implements IBookmarkOverlay {
    private Object hovered;
    public void setHovered(Object ingredient) { hovered = ingredient; }
    @Override public <T> T getIngredientUnderMouse(IIngredientType<T> type) { return type.getIngredientClass().isInstance(hovered) ? type.getIngredientClass().cast(hovered) : null; }
}
