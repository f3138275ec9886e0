// Stand-in for JEI's RecipeTransferManager: the registered transfer handlers by menu class and recipe type, last registration winning.
package mezz.jei.library.recipes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferManager;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipeTransferManager implements IRecipeTransferManager {
    private final Map<List<Object>, IRecipeTransferHandler<?, ?>> handlers = new HashMap<>();
    public void add(IRecipeTransferHandler<?, ?> handler, RecipeType<?> recipeType) { handlers.put(List.of(handler.getContainerClass(), recipeType), handler); }
    @SuppressWarnings("unchecked")
    @Override public <C extends AbstractContainerMenu, R> Optional<IRecipeTransferHandler<C, R>> getRecipeTransferHandler(C container, IRecipeCategory<R> recipeCategory) {
        return Optional.ofNullable((IRecipeTransferHandler<C, R>) handlers.get(List.of(container.getClass(), recipeCategory.getRecipeType())));
    }
}
