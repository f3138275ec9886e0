// Stand-in for Ars Nouveau's GlyphRecipe: a glyph press recipe with its inputs.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public abstract class GlyphRecipe implements Recipe<RecipeInput> {
    public abstract List<Ingredient> getInputs();
}
