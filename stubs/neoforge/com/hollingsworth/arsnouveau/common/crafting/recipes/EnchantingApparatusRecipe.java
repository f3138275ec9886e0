// Stand-in for Ars Nouveau's EnchantingApparatusRecipe: an enchanting apparatus recipe.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public abstract class EnchantingApparatusRecipe implements Recipe<RecipeInput> {
    public abstract Ingredient reagent();
    public abstract List<Ingredient> pedestalItems();
}
