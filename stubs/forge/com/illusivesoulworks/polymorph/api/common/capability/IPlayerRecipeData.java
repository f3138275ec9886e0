// Stand-in for Polymorph's IPlayerRecipeData: the recipe a player chose among conflicting ones.
package com.illusivesoulworks.polymorph.api.common.capability;

import java.util.Optional;

import net.minecraft.world.item.crafting.Recipe;

public interface IPlayerRecipeData {
    void selectRecipe(Recipe<?> recipe);
    Optional<Recipe<?>> getSelectedRecipe();
}
