// Stand-in for Ars Nouveau's ImbuementRecipe: an imbuement chamber recipe.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public abstract class ImbuementRecipe implements Recipe<RecipeInput> {
    public abstract Ingredient getInput();
    public abstract List<Ingredient> getPedestalItems();
}
