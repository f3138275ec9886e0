/*
 * Offers a JEI transfer button for smithing recipes on any open menu. The button is gated on the
 * player having an arcane tablet and having learned the smithing table in their EMC knowledge.
 * Slot planning is delegated to ArcaneSmithingTransferSupport.check, whose Status doubles as the
 * JEI error JEI displays. When JEI actually transfers and the status allows it, the chosen stacks
 * go to the server in a PacketArcaneSmithingTransfer, and null signals success. Both JEI entry
 * points share one private transfer method and differ only in the transfer id.
 */
package com.solratra.neoforge.projectexa.integrations.jei;

import com.solratra.neoforge.projectexa.net.packets.to_server.PacketArcaneSmithingTransfer;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.Util;

import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferContext;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public final class ArcaneSmithingTransferHandler implements IRecipeTransferHandler<AbstractContainerMenu, RecipeHolder<SmithingRecipe>>
{
	public static final ArcaneSmithingTransferHandler INSTANCE = new ArcaneSmithingTransferHandler();
	/**
	 * Error of type INTERNAL, used whenever this handler should not apply; JEI does not show a
	 * transfer button for internal errors.
	 */
	private static final IRecipeTransferError HIDDEN = () -> IRecipeTransferError.Type.INTERNAL;
	
	/**
	 * True only when the player has a tablet and also a knowledge provider that includes a plain
	 * smithing table.
	 */
	public static boolean available(Player player)
	{
		if (!ArcaneTabletAccess.hasTablet(player))
		{
			return false;
		}
		IKnowledgeProvider knowledge = Util.getKnowledgeProvider(player);
		return knowledge != null && knowledge.hasKnowledge(new ItemStack(Items.SMITHING_TABLE));
	}
	
	@Override
	public Class<AbstractContainerMenu> getContainerClass()
	{
		// Registered against the base menu class with no menu type, so the handler is not tied to
		// one container.
		return AbstractContainerMenu.class;
	}
	
	@Override
	public Optional<MenuType<AbstractContainerMenu>> getMenuType()
	{
		return Optional.empty();
	}
	
	@Override
	public RecipeType<RecipeHolder<SmithingRecipe>> getRecipeType()
	{
		return RecipeTypes.SMITHING;
	}
	
	@Nullable
	@Override
	public IRecipeTransferError transferRecipe(
		AbstractContainerMenu menu,
		RecipeHolder<SmithingRecipe> recipe,
		IRecipeSlotsView slots,
		Player player,
		boolean maxTransfer,
		boolean doTransfer
	)
	{
		// Calls without a context use transfer id -1.
		return transfer(menu, recipe, slots, player, maxTransfer, doTransfer, -1);
	}
	
	@Nullable
	@Override
	public IRecipeTransferError transferRecipe(IRecipeTransferContext<RecipeHolder<SmithingRecipe>, AbstractContainerMenu> context, boolean doTransfer)
	{
		return JeiTransferCompletion.transfer(context, doTransfer, transferId -> transfer(
			context.getContainer(),
			context.getRecipe(),
			context.getRecipeSlots(),
			context.getPlayer(),
			context.isMaxTransfer(),
			doTransfer,
			transferId
		));
	}
	
	@Nullable
	private IRecipeTransferError transfer(
		AbstractContainerMenu menu,
		RecipeHolder<SmithingRecipe> recipe,
		IRecipeSlotsView slots,
		Player player,
		boolean maxTransfer,
		boolean doTransfer,
		int transferId
	)
	{
		// Smithing recipes with anything other than exactly three input slots are hidden rather
		// than partially handled.
		if (!available(player) || slots.getSlotViews(RecipeIngredientRole.INPUT).size() != 3)
		{
			return HIDDEN;
		}
		ArcaneSmithingTransferSupport.Status status = ArcaneSmithingTransferSupport.check(slots, player, menu, recipe.value());
		// When only checking (doTransfer false), or when inputs are missing without max transfer,
		// the Status itself is returned so JEI can render its tooltip and highlights.
		if (!doTransfer || !status.canTransfer(maxTransfer))
		{
			return status;
		}
		// The packet carries the stacks from Status.recipe: the single planned stack per slot for
		// a complete non-max transfer, otherwise a ranked candidate list per slot.
		PacketDistributor.sendToServer(new PacketArcaneSmithingTransfer(
			menu.containerId,
			recipe.id(),
			status.recipe(maxTransfer, player, menu, recipe.value()),
			maxTransfer,
			transferId
		));
		return null;
	}
}
