// Stand-in for Create's SequencedAssemblyRecipe: an input, a step sequence and a loop count.
package com.simibubi.create.content.processing.sequenced;

import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public abstract class SequencedAssemblyRecipe implements Recipe<RecipeInput> {
    public abstract int getLoops();
    public abstract Ingredient getIngredient();
    public abstract List<SequencedRecipe<?>> getSequence();
}
