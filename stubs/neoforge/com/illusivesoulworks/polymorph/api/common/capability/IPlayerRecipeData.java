// Stand-in for Polymorph's IPlayerRecipeData: a player's recipe choices.
package com.illusivesoulworks.polymorph.api.common.capability;

import net.minecraft.world.item.crafting.RecipeHolder;

public interface IPlayerRecipeData {
    void selectRecipe(RecipeHolder<?> recipe);
}
