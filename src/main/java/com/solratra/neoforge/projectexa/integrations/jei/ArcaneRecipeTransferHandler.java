/*
 * Base JEI transfer handler for crafting recipes, where subclasses implement a single
 * seven-argument transferRecipe. Both JEI entry points funnel into it. The plain overload passes a
 * transfer id of -1. The context overload unpacks the menu, recipe, slots, player and max flag
 * from the context, then routes the call through JeiTransferCompletion.transfer and forwards
 * whatever id that helper hands to the callback.
 */
package com.solratra.neoforge.projectexa.integrations.jei;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.transfer.IRecipeTransferContext;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.Nullable;

public abstract class ArcaneRecipeTransferHandler<C extends AbstractContainerMenu>
	implements IRecipeTransferHandler<C, RecipeHolder<CraftingRecipe>>
{
	@Nullable
	@Override
	public IRecipeTransferError transferRecipe(C menu, RecipeHolder<CraftingRecipe> recipe, IRecipeSlotsView slots, Player player, boolean maxTransfer, boolean doTransfer)
	{
		// -1 is the transfer id used when JEI calls without a context.
		return transferRecipe(menu, recipe, slots, player, maxTransfer, doTransfer, -1);
	}
	
	@Nullable
	@Override
	public IRecipeTransferError transferRecipe(IRecipeTransferContext<RecipeHolder<CraftingRecipe>, C> context, boolean doTransfer)
	{
		return JeiTransferCompletion.transfer(context, doTransfer, transferId ->
			transferRecipe(context.getContainer(), context.getRecipe(), context.getRecipeSlots(), context.getPlayer(), context.isMaxTransfer(), doTransfer, transferId)
		);
	}
	
	@Nullable
	protected abstract IRecipeTransferError transferRecipe(C menu, RecipeHolder<CraftingRecipe> recipe, IRecipeSlotsView slots, Player player, boolean maxTransfer, boolean doTransfer, int transferId);
}
