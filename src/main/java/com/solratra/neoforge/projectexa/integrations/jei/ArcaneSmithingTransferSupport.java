/*
 * Plans how a smithing recipe's three inputs could be filled for an arcane transfer, using the
 * player's inventory, the tablet's three extra input slots and EMC purchases of known items. check
 * first finds the cheapest learnable substitute for each slot. It then runs a bitmask reachability
 * search over which slots real items can cover, greedily spends EMC on the slots still open, and
 * keeps the plan that covers the most slots for the least EMC. The resulting Status is both the
 * JEI error that tooltips and highlights missing slots and the source of the stacks sent to the
 * server.
 */
package com.solratra.neoforge.projectexa.integrations.jei;

import com.solratra.neoforge.projectexa.config.JeiEmcClientState;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.util.RecipeTransferUtil;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.capabilities.PECapabilities;
import moze_intel.projecte.api.capabilities.item.IItemEmcHolder;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.neoforged.neoforge.items.IItemHandler;

public final class ArcaneSmithingTransferSupport
{
	private ArcaneSmithingTransferSupport()
	{
	}
	
	public static Status check(IRecipeSlotsView slots, Player player, AbstractContainerMenu menu, SmithingRecipe recipe)
	{
		List<Predicate<ItemStack>> validators = ContainerArcaneTransmutationTablet.smithingInputs(recipe);
		List<IRecipeSlotView> views = slots.getSlotViews(RecipeIngredientRole.INPUT);
		List<List<ItemStack>> required = new ArrayList<>(3);
		// Bitmask of recipe slots that show no ingredient; those count as already covered, so the
		// search starts from this mask.
		int emptySlots = 0;
		int size = Math.min(views.size(), 3);
		IKnowledgeProvider knowledge = Util.getKnowledgeProvider(player);
		// Without a knowledge provider no EMC is available, and no substitute is ever picked
		// below.
		BigInteger emc = knowledge == null ? BigInteger.ZERO : availableEmc(knowledge);
		BigInteger[] conversionCost = new BigInteger[size];
		ItemStack[] conversion = new ItemStack[size];
		for (int i = 0; i < size; i++)
		{
			List<ItemStack> stacks = views.get(i).getItemStacks()
				.filter(stack -> !stack.isEmpty())
				.map(stack -> stack.copyWithCount(1))
				.toList();
			required.add(stacks);
			if (stacks.isEmpty())
			{
				// For example, an empty slot 1 sets bit 0b010.
				emptySlots |= 1 << i;
			}
			for (ItemStack stack : stacks)
			{
				ItemStack input = Util.cleanStack(stack);
				if (input.isEmpty() || !validators.get(i).test(input))
				{
					continue;
				}
				// For each slot this keeps the lowest EMC value among displayed ingredients that
				// pass the slot validator, have positive EMC and are known to the player; on ties
				// the first one seen wins.
				long value = IEMCProxy.INSTANCE.getValue(input);
				if (knowledge == null || value <= 0 || !knowledge.hasKnowledge(input))
				{
					continue;
				}
				if (conversionCost[i] == null || conversionCost[i].compareTo(BigInteger.valueOf(value)) > 0)
				{
					conversionCost[i] = BigInteger.valueOf(value);
					conversion[i] = input;
				}
			}
		}
		// choices[mask] holds one item assignment that covers exactly that set of slots, or null
		// if the mask is unreachable; there are 2^size masks, for example 8 for three inputs.
		ItemStack[][] choices = new ItemStack[1 << size][];
		choices[emptySlots] = new ItemStack[size];
		for (ItemStack stack : availableItems(player, menu))
		{
			if (stack.isEmpty())
			{
				continue;
			}
			// A stack can fill a slot only if it passes the slot validator and shares its item
			// with one of that slot's displayed options.
			int possible = 0;
			for (int i = 0; i < size; i++)
			{
				if (!validators.get(i).test(stack))
				{
					continue;
				}
				for (ItemStack option : required.get(i))
				{
					if (option.getItem() == stack.getItem())
					{
						possible |= 1 << i;
						break;
					}
				}
			}
			if (possible == 0)
			{
				continue;
			}
			// Each pass lets one more unit of the stack fill one more slot, capped at size. Masks
			// are walked from high to low, so states created in this pass, which always have
			// higher masks, are not extended again in the same pass. Example: a stack of two that
			// fits slots 0 and 1 reaches 0b001 and 0b010 in pass one, and 0b011 from 0b010 in pass
			// two.
			for (int count = 0; count < Math.min(stack.getCount(), size); count++)
			{
				for (int covered = choices.length - 1; covered >= 0; covered--)
				{
					if (choices[covered] == null)
					{
						continue;
					}
					for (int remaining = possible & ~covered; remaining != 0; remaining &= remaining - 1)
					{
						int bit = Integer.lowestOneBit(remaining);
						int next = covered | bit;
						// The first assignment found for a mask is kept; later ones that reach the
						// same mask are ignored.
						if (choices[next] == null)
						{
							choices[next] = choices[covered].clone();
							choices[next][Integer.numberOfTrailingZeros(bit)] = stack.copyWithCount(1);
						}
					}
				}
			}
		}
		// Slot indices sorted by conversion cost, cheapest first, with slots that have no
		// substitute placed last.
		Integer[] costOrder = new Integer[size];
		Arrays.setAll(costOrder, i -> i);
		Arrays.sort(costOrder, Comparator.comparing(i -> conversionCost[i], Comparator.nullsLast(Comparator.naturalOrder())));
		int bestMask = emptySlots;
		BigInteger bestEmc = null;
		ItemStack[] bestChoices = new ItemStack[size];
		for (int covered = 0; covered < choices.length; covered++)
		{
			if (choices[covered] == null)
			{
				continue;
			}
			int mask = covered;
			BigInteger remaining = emc;
			ItemStack[] current = choices[covered].clone();
			// Greedy EMC fill, cheapest slot first. Example: with 100 EMC, costs slot2=30 and
			// slot0=80, and covered mask 0b010, slot 2 is bought (70 left) but slot 0 is not,
			// ending at mask 0b110 with 30 used.
			for (int i : costOrder)
			{
				if ((mask & 1 << i) == 0 && conversionCost[i] != null && remaining.compareTo(conversionCost[i]) >= 0)
				{
					remaining = remaining.subtract(conversionCost[i]);
					mask |= 1 << i;
					current[i] = conversion[i];
				}
			}
			BigInteger used = emc.subtract(remaining);
			// Prefers more covered slots, then less EMC spent; choices[emptySlots] is always set,
			// so at least one plan is chosen.
			if (bestEmc == null || Integer.bitCount(mask) > Integer.bitCount(bestMask) || Integer.bitCount(mask) == Integer.bitCount(bestMask) && used.compareTo(bestEmc) < 0)
			{
				bestMask = mask;
				bestEmc = used;
				bestChoices = current;
			}
		}
		List<Integer> missingSlots = new ArrayList<>();
		List<List<ItemStack>> options = new ArrayList<>(3);
		List<List<ItemStack>> planned = new ArrayList<>(3);
		for (int i = 0; i < 3; i++)
		{
			List<ItemStack> stacks = i < size ? required.get(i) : List.of();
			ItemStack stack = i < size ? bestChoices[i] : null;
			// Slots beyond size are never reported missing, yet they still get padded entries.
			if (i < size && (bestMask & 1 << i) == 0)
			{
				missingSlots.add(i);
			}
			// Lists are always three entries long, with EMPTY standing for a slot that has nothing
			// to show or plan.
			options.add(stacks.isEmpty() ? List.of(ItemStack.EMPTY) : stacks);
			planned.add(List.of(stack == null ? ItemStack.EMPTY : stack));
		}
		return new Status(missingSlots, options, planned);
	}
	
	/**
	 * Inventory stacks in slot order, followed, for the tablet container only, by menu slots 73 to
	 * 75.
	 */
	private static List<ItemStack> availableItems(Player player, AbstractContainerMenu menu)
	{
		List<ItemStack> stacks = new ArrayList<>();
		Inventory inventory = player.getInventory();
		for (int i = 0; i < inventory.getContainerSize(); i++)
		{
			stacks.add(inventory.getItem(i));
		}
		if (menu instanceof ContainerArcaneTransmutationTablet)
		{
			for (int i = 0; i < 3; i++)
			{
				stacks.add(menu.getSlot(73 + i).getItem());
			}
		}
		return stacks;
	}
	
	/**
	 * Player EMC plus the stored EMC of EMC-holding items in the knowledge input-and-lock handler,
	 * with negative stored values counted as zero.
	 */
	private static BigInteger availableEmc(IKnowledgeProvider knowledge)
	{
		BigInteger emc = knowledge.getEmc();
		IItemHandler holders = knowledge.getInputAndLocks();
		for (int i = 0; i < holders.getSlots(); i++)
		{
			// slot 8 is not counted towards the available EMC
			if (i == 8)
			{
				continue;
			}
			ItemStack stack = holders.getStackInSlot(i);
			if (!stack.isEmpty())
			{
				IItemEmcHolder holder = stack.getCapability(PECapabilities.EMC_HOLDER_ITEM_CAPABILITY);
				if (holder != null)
				{
					emc = emc.add(BigInteger.valueOf(Math.max(0, holder.getStoredEmc(stack))));
				}
			}
		}
		return emc;
	}
	
	/**
	 * missing lists the uncovered slot indices; recipe holds each slot's displayed options, and
	 * plannedRecipe the one stack chosen per slot.
	 */
	public record Status(List<Integer> missing, List<List<ItemStack>> recipe, List<List<ItemStack>> plannedRecipe) implements IRecipeTransferError
	{
		public List<List<ItemStack>> recipe(boolean maxTransfer, Player player, AbstractContainerMenu menu, SmithingRecipe smithing)
		{
			// A complete plan without max transfer sends exactly the planned stacks. Otherwise
			// each slot gets a list from RecipeTransferUtil.prioritizeSmithingCandidates, seeded
			// with its planned stack and the current available items, and passed the
			// large-candidate flag from JeiEmcClientState.
			if (!maxTransfer && missing.isEmpty())
			{
				return plannedRecipe;
			}
			List<ItemStack> stacks = availableItems(player, menu);
			List<Predicate<ItemStack>> validators = ContainerArcaneTransmutationTablet.smithingInputs(smithing);
			IKnowledgeProvider knowledge = Util.getKnowledgeProvider(player);
			boolean unlimited = JeiEmcClientState.allowsLargeRecipeTransferCandidates();
			return IntStream.range(0, 3)
				.mapToObj(i -> RecipeTransferUtil.prioritizeSmithingCandidates(recipe.get(i), plannedRecipe.get(i).get(0), stacks, validators.get(i), knowledge, unlimited))
				.toList();
		}
		
		public boolean canTransfer(boolean maxTransfer)
		{
			// Missing slots block a transfer only when max transfer is off.
			return missing.isEmpty() || maxTransfer;
		}
		
		@Override
		public Type getType()
		{
			// Holding shift stands in for max transfer, so the result is cosmetic, leaving the
			// button usable, whenever shift is held or nothing is missing; otherwise it is
			// user-facing.
			return canTransfer(Screen.hasShiftDown()) ? Type.COSMETIC : Type.USER_FACING;
		}
		
		@Override
		public int getButtonHighlightColor()
		{
			return 0;
		}
		
		@Override
		public int getMissingCountHint()
		{
			return missing.size();
		}
		
		@Override
		public List<Component> getTooltip()
		{
			List<Component> tooltip = new ArrayList<>();
			tooltip.add(Component.translatable("jei.projectexa.transfer.to_arcane_transmutation_table"));
			if (missing.isEmpty())
			{
				tooltip.add(Component.translatable("jei.projectexa.transfer.materials_ready").withStyle(ChatFormatting.GREEN));
			}
			else
			{
				tooltip.add(Component.translatable("jei.projectexa.transfer.force").withStyle(ChatFormatting.GRAY));
			}
			return tooltip;
		}
		
		@Override
		public void getTooltip(ITooltipBuilder tooltip)
		{
			getTooltip().forEach(tooltip::add);
		}
		
		@Override
		public void showError(GuiGraphics graphics, int mouseX, int mouseY, IRecipeSlotsView slots, int recipeX, int recipeY)
		{
			graphics.pose().pushPose();
			graphics.pose().translate(recipeX, recipeY, 0);
			List<IRecipeSlotView> views = slots.getSlotViews(RecipeIngredientRole.INPUT);
			for (int i : missing)
			{
				if (i < views.size())
				{
					// Each missing input slot gets a translucent red highlight, drawn relative to
					// the recipe origin set by the translate above; indices past the displayed
					// inputs are skipped.
					views.get(i).drawHighlight(graphics, 0x66ff0000);
				}
			}
			graphics.pose().popPose();
		}
	}
}
