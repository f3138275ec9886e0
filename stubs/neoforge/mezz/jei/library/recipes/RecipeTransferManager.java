// Stand-in for JEI's RecipeTransferManager: the transfer handlers the plugins registered, by menu class and recipe type.
package mezz.jei.library.recipes;

import com.google.common.collect.ImmutableTable;

import java.util.Optional;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipeTransferManager {
    private final ImmutableTable<Class<?>, RecipeType<?>, IRecipeTransferHandler<?, ?>> handlers;
    public RecipeTransferManager(ImmutableTable<Class<?>, RecipeType<?>, IRecipeTransferHandler<?, ?>> handlers) { this.handlers = handlers; }
    @SuppressWarnings("unchecked")
    public <C extends AbstractContainerMenu, R> Optional<IRecipeTransferHandler<C, R>> getRecipeTransferHandler(C container, IRecipeCategory<R> recipeCategory) {
        return Optional.ofNullable((IRecipeTransferHandler<C, R>) handlers.get(container.getClass(), recipeCategory.getRecipeType()));
    }
}
