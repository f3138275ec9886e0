// Stand-in for JEI's IRecipeLayoutDrawable: a recipe laid out in its category on the recipe screen.
package mezz.jei.api.gui;

import mezz.jei.api.recipe.category.IRecipeCategory;

public interface IRecipeLayoutDrawable<R> {
    IRecipeCategory<R> getRecipeCategory();
}
