// Stand-in for JEI's RecipeTypes: the vanilla recipe categories' types.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipe;

/**
 * JEI's class also defines smelting and other types.
 */
public final class RecipeTypes {
    public static final RecipeType<CraftingRecipe> CRAFTING = RecipeType.create("minecraft", "crafting", CraftingRecipe.class);
    public static final RecipeType<SmithingRecipe> SMITHING = RecipeType.create("minecraft", "smithing", SmithingRecipe.class);
}
