// Stand-in for JEI's RecipeTypes: the vanilla recipe categories.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmithingRecipe;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class RecipeTypes {
    public static final RecipeType<RecipeHolder<CraftingRecipe>> CRAFTING = RecipeType.create("minecraft", "crafting", (Class) RecipeHolder.class);
    public static final RecipeType<RecipeHolder<SmithingRecipe>> SMITHING = RecipeType.create("minecraft", "smithing", (Class) RecipeHolder.class);
}
