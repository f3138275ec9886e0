// Stand-in for Ars Nouveau's CrushRecipe: a crush spell recipe.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public abstract class CrushRecipe implements Recipe<RecipeInput> {
    public abstract Ingredient input();
}
