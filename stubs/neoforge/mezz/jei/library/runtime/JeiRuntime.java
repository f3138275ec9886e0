// Stand-in for JEI's JeiRuntime: the running ingredient list, bookmarks and transfer handlers; the recipe screen opens over the current screen for a focus.
package mezz.jei.library.runtime;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipesGui;
import mezz.jei.gui.overlay.IngredientListOverlay;
import mezz.jei.gui.overlay.bookmarks.BookmarkOverlay;
import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.library.recipes.RecipeTransferManager;
import net.minecraft.client.Minecraft;

public class JeiRuntime implements IJeiRuntime {
    private final IngredientListOverlay ingredientList = new IngredientListOverlay();
    private final BookmarkOverlay bookmarks = new BookmarkOverlay();
    private final RecipeTransferManager transfers;
    public JeiRuntime(RecipeTransferManager transfers) { this.transfers = transfers; }
    public RecipeTransferManager getRecipeTransferManager() { return transfers; }
    @Override public IngredientListOverlay getIngredientListOverlay() { return ingredientList; }
    @Override public BookmarkOverlay getBookmarkOverlay() { return bookmarks; }
    @Override public IRecipesGui getRecipesGui() { return new IRecipesGui() { @Override public <V> void show(IFocus<V> focus) { Minecraft.getInstance().setScreen(new RecipesGui(Minecraft.getInstance().screen, focus)); } }; }
    /**
     * The focus factory ignores its role, type and ingredient and gives an empty focus, while
     * JEI's focus keeps them and returns them through getRole and getTypedValue.
     */
    @Override public IJeiHelpers getJeiHelpers() { return () -> new IFocusFactory() { @Override public <V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> type, V ingredient) { return new IFocus<>() { }; } }; }
}
