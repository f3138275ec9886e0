// Stand-in for Goety's RitualRecipe: a ritual recipe with its activation item.
package com.Polarice3.Goety.common.crafting;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public abstract class RitualRecipe implements Recipe<RecipeInput> {
    public abstract Ingredient getActivationItem();
}
