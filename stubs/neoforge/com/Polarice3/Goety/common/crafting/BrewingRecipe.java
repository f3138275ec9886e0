// Stand-in for Goety's BrewingRecipe: a brewing cauldron catalyst recipe.
package com.Polarice3.Goety.common.crafting;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public abstract class BrewingRecipe implements Recipe<RecipeInput> {
    public abstract Ingredient getInput();
}
