/*
 * Static bridges to Polymorph for the tablet. getRecipe asks Polymorph's recipe selection for the
 * player's crafting recipe matching the tablet's grid. selectRecipe records a chosen recipe in the
 * player's recipe data, and does nothing if that data is absent.
 */
package com.solratra.forge.projectexa.integrations.polymorph;

import com.illusivesoulworks.polymorph.api.PolymorphApi;
import com.illusivesoulworks.polymorph.common.crafting.RecipeSelection;
import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class PolymorphIntegration {

	private PolymorphIntegration() {}

	public static Optional<CraftingRecipe> getRecipe(ContainerArcaneTransmutationTablet menu,
			Level level, Player player, CraftingContainer crafting) {
		return RecipeSelection.getPlayerRecipe(menu, RecipeType.f_44107_, crafting, level, player);
	}

	public static void selectRecipe(Player player, CraftingRecipe recipe) {
		PolymorphApi.common().getRecipeData(player).ifPresent(data -> data.selectRecipe(recipe));
	}
}
