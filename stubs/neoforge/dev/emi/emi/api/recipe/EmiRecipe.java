// Stand-in for EMI's EmiRecipe: a shown recipe with its id, inputs and the game recipe behind it.
package dev.emi.emi.api.recipe;

import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

public interface EmiRecipe {
    ResourceLocation getId();
    List<EmiIngredient> getInputs();
    default RecipeHolder<?> getBackingRecipe() { return null; }
}
