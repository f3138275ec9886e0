/*
 * Links TaCZ to the EMC tablet in three ways: recognising ammo, counting a weapon's ammo held in
 * the player's EMC warehouse, and spending EMC to create a gun smith table recipe's ingredients.
 * transmute runs a chain of precondition checks first. It then matches each displayed ingredient
 * to a recipe choice by index and buys as many as the stored EMC affords, up to the recipe count,
 * into the inventory. EMC and inventory are synced once at the end.
 */
package com.solratra.neoforge.projectexa.integrations.tacz;

import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.inventory.GunSmithTableMenu;
import com.solratra.neoforge.projectexa.item.EmcWarehouseInventoryHandler;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.capabilities.Capabilities;

public final class TaczIntegration {
	private TaczIntegration() {
	}

	public static boolean isAmmo(ItemStack stack) {
		return stack.getItem() instanceof IAmmo;
	}

	public static int countWarehouseAmmo(Player player, ItemStack weapon, int limit) {
		// A non-positive limit, or an entity item handler that is not the EMC warehouse, yields 0.
		if (limit <= 0
				|| !(player.getCapability(Capabilities.ItemHandler.ENTITY) instanceof EmcWarehouseInventoryHandler warehouse)) {
			return 0;
		}

		// The warehouse counts stacks that are ammo for this weapon, with limit passed through to
		// the count.
		return warehouse.countMatchingWarehouseItems(stack -> {
			Item item = stack.getItem();
			return item instanceof IAmmo ammo && ammo.isAmmoOfGun(weapon, stack);
		}, limit);
	}

	public static void transmute(
			ServerPlayer player,
			int containerId,
			ResourceLocation recipeId,
			List<ItemStack> displayedIngredients) {
		// The container id check rejects a request aimed at a menu other than the one the player
		// has open now. Any failed condition returns without effect.
		if (!player.server.isSameThread()
				|| player.isSpectator()
				|| !ArcaneTabletAccess.hasTablet(player)
				|| !(player.containerMenu instanceof GunSmithTableMenu menu)
				|| menu.containerId != containerId
				|| !menu.stillValid(player)) {
			return;
		}

		var recipeManager = player.server.getRecipeManager();

		if (!menu.canSelectRecipe(recipeId, recipeManager)) {
			return;
		}

		RecipeHolder<?> holder = recipeManager.byKey(recipeId).orElse(null);

		// Displayed stacks are matched to inputs by position, so both lists must have the same
		// length.
		if (!(holder != null
				&& holder.value() instanceof GunSmithTableRecipe recipe
				&& recipe.getInputs().size() == displayedIngredients.size())) {
			return;
		}

		var knowledge = Util.getKnowledgeProvider(player);

		if (knowledge == null) {
			return;
		}

		TransmutationInventory transmutation = new TransmutationInventory(player);

		for (int index = 0; index < recipe.getInputs().size(); index++) {
			GunSmithTableIngredient ingredient = recipe.getInputs().get(index);
			ItemStack displayed = displayedIngredients.get(index);

			// Empty display slots and non-positive counts skip only that input, not the rest of
			// the recipe.
			if (displayed.isEmpty() || ingredient.getCount() <= 0) {
				continue;
			}

			// Only a recipe choice equal in item and components to the displayed stack is used, so
			// the client-sent stack never becomes the resource itself.
			ItemStack selected = Arrays.stream(ingredient.getIngredient().getItems())
					.filter(choice -> ItemStack.isSameItemSameComponents(choice, displayed))
					.findFirst()
					.orElse(ItemStack.EMPTY);
			ItemStack resource = Util.cleanStack(selected);

			// The cleaned stack must still satisfy the ingredient and be known to the player.
			if (resource.isEmpty() || !ingredient.getIngredient().test(resource) || !knowledge.hasKnowledge(resource)) {
				continue;
			}

			long unitEmc = IEMCProxy.INSTANCE.getValue(resource);

			if (unitEmc <= 0L) {
				continue;
			}

			// Only as many items as the stored EMC can pay for are created
			BigInteger value = BigInteger.valueOf(unitEmc);
			// For example, 1000 stored EMC at 300 per item affords 3. With a recipe count of 5,
			// amount is 3, and 900 EMC is removed.
			int affordable = Util.safeIntValue(transmutation.getAvailableEmc().divide(value));
			int amount = Math.min(ingredient.getCount(), affordable);

			if (amount <= 0) {
				continue;
			}

			transmutation.removeEmc(value.multiply(BigInteger.valueOf(amount)));
			Util.returnToInventory(player.getInventory(), player, resource.copyWithCount(amount), true);
		}

		// Syncing and broadcasting happen once after the loop, even when nothing was bought.
		knowledge.syncEmc(player);
		player.getInventory().setChanged();
		player.inventoryMenu.broadcastChanges();
	}
}
