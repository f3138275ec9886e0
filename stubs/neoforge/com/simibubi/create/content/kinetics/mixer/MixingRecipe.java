// Stand-in for Create's MixingRecipe: a basin mixing recipe.
package com.simibubi.create.content.kinetics.mixer;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public abstract class MixingRecipe implements Recipe<RecipeInput> {
}
