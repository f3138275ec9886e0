// Stand-in for JEI's IJeiRuntime: JEI's running overlays.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    IIngredientListOverlay getIngredientListOverlay();
    IBookmarkOverlay getBookmarkOverlay();
}
