// Stand-in for Ars Nouveau's BuddingConversionRecipe: a budding amethyst conversion recipe.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.level.block.Block;

public abstract class BuddingConversionRecipe implements Recipe<RecipeInput> {
    public abstract Block input();
}
