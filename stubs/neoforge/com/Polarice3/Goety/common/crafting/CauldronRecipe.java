// Stand-in for Goety's CauldronRecipe: a cursed cauldron recipe with the item it is taken with.
package com.Polarice3.Goety.common.crafting;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public abstract class CauldronRecipe implements Recipe<RecipeInput> {
    public abstract Ingredient getTakeWith();
}
