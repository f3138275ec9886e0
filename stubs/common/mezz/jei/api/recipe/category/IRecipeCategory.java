// Stand-in for JEI's IRecipeCategory: a category of recipes shown under one recipe type.
package mezz.jei.api.recipe.category;

import mezz.jei.api.recipe.RecipeType;

public interface IRecipeCategory<T> {
    RecipeType<T> getRecipeType();
}
