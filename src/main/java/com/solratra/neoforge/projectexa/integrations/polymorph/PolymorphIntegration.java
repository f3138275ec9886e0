/*
 * Routes the tablet menu's crafting-recipe lookup to polymorph, which picks the player's preferred
 * match for an input, and records a player's chosen recipe through polymorph.
 */
package com.solratra.neoforge.projectexa.integrations.polymorph;

import com.illusivesoulworks.polymorph.api.PolymorphApi;
import com.illusivesoulworks.polymorph.api.common.capability.IPlayerRecipeData;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class PolymorphIntegration {
	private PolymorphIntegration() {
	}

	/**
	 * Delegates wholly to polymorph's recipe manager, which receives the menu, the crafting type,
	 * the input, the level and the player. The result is empty when polymorph yields no recipe.
	 */
	public static Optional<RecipeHolder<CraftingRecipe>> getRecipe(ContainerArcaneTransmutationTablet menu, Level level, Player player, CraftingInput input) {
		return PolymorphApi.getInstance()
				.getRecipeManager()
				.getPlayerRecipe(menu, RecipeType.CRAFTING, input, level, player);
	}

	public static void selectRecipe(Player player, RecipeHolder<CraftingRecipe> recipe) {
		IPlayerRecipeData recipeData = PolymorphApi.getInstance().getPlayerRecipeData(player);

		// A player with no polymorph recipe data is skipped, so nothing is selected.
		if (recipeData != null) {
			recipeData.selectRecipe(recipe);
		}
	}
}
