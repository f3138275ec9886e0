// Stand-in for JEI's JeiRuntime: the running JEI with its overlays, transfer handlers and screen handlers.
package mezz.jei.library.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IScreenHelper;
import mezz.jei.gui.overlay.IngredientListOverlay;
import mezz.jei.gui.overlay.bookmarks.BookmarkOverlay;
import mezz.jei.library.recipes.RecipeTransferManager;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class JeiRuntime implements IJeiRuntime {
    public record GuiHandler(Class<?> guiClass, IGuiContainerHandler<?> handler) {}
    private final IngredientListOverlay ingredientList = new IngredientListOverlay();
    private final BookmarkOverlay bookmarks = new BookmarkOverlay();
    private final RecipeTransferManager transfers = new RecipeTransferManager();
    private final List<GuiHandler> guiHandlers = new ArrayList<>();
    @Override public IngredientListOverlay getIngredientListOverlay() { return ingredientList; }
    @Override public BookmarkOverlay getBookmarkOverlay() { return bookmarks; }
    @Override public RecipeTransferManager getRecipeTransferManager() { return transfers; }
    public List<GuiHandler> getGuiHandlers() { return guiHandlers; }
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public IScreenHelper getScreenHelper() {
        // Only container handlers give exclusion areas here; JEI's helper also asks global GUI
        // handlers.
        return screen -> guiHandlers.stream().filter(h -> h.guiClass().isInstance(screen))
                .flatMap(h -> ((IGuiContainerHandler) h.handler()).getGuiExtraAreas((AbstractContainerScreen<?>) screen).stream());
    }
}
