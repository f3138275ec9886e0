/*
 * Server-side TACZ helpers built on the EMC system. transmute handles a client request on an open
 * gun smith table. After checking the payload and the menu, it looks up the recipe and works out,
 * for each input, how many items the player's inventory lacks. It then picks a known, affordable
 * stack for that input, charges EMC through a TransmutationInventory and gives the items to the
 * player. getWarehouseAmmoCount counts the ammo that fits a gun in an
 * EmcWarehouseInventoryHandler, with a cap meant for the HUD.
 */
package com.solratra.forge.projectexa.integrations.tacz;

import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.inventory.GunSmithTableMenu;
import com.solratra.forge.projectexa.item.EmcWarehouseInventoryHandler;
import com.solratra.forge.projectexa.mixin.TaczGunSmithTableMenuAccessor;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.List;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public final class TaczIntegration {
	/**
	 * Largest ingredient list accepted from a client request. Longer lists are dropped before any
	 * lookup.
	 */
	private static final int MAX_INPUTS = 64;
	public static final int MAX_HUD_AMMO_COUNT = 9999;

	private TaczIntegration() {
	}

	public static boolean isAmmo(ItemStack stack) {
		return stack.m_41720_() instanceof IAmmo;
	}

	/**
	 * Returns 0 unless the player's item handler is the warehouse handler. Otherwise it counts
	 * warehouse stacks whose ammo item fits the given gun, passing MAX_HUD_AMMO_COUNT to the
	 * handler as the limit.
	 */
	public static int getWarehouseAmmoCount(Player player, ItemStack gunStack) {
		IItemHandler itemHandler = player.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
		if (itemHandler instanceof EmcWarehouseInventoryHandler warehouseHandler) {
			return warehouseHandler.countMatchingWarehouseItems(available -> {
				Item availableItem = available.m_41720_();
				return availableItem instanceof IAmmo ammo && ammo.isAmmoOfGun(gunStack, available);
			}, MAX_HUD_AMMO_COUNT);
		}
		return 0;
	}

	public static void transmute(ServerPlayer player, ResourceLocation recipeId, List<ItemStack> displayedIngredients) {
		// 这是 C2S 负载的信任边界；使用前逐项校验每个字段。
		if (recipeId == null || displayedIngredients == null || displayedIngredients.size() > MAX_INPUTS
				|| !(player.f_36096_ instanceof GunSmithTableMenu menu) || !menu.m_6875_(player)
				|| player.m_9236_().m_7654_() == null) {
			return;
		}
		GunSmithTableRecipe recipe = ((TaczGunSmithTableMenuAccessor) menu).projectexa$getRecipe(recipeId,
				player.m_9236_().m_7654_().m_129894_());
		// Displayed ingredients pair with recipe inputs by index, so lists of a different length
		// are rejected.
		if (recipe == null || recipe.getInputs().size() != displayedIngredients.size()) {
			return;
		}
		IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
		if (provider == null) {
			return;
		}
		IItemHandler inventory = player.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
		if (inventory == null) {
			return;
		}
		TransmutationInventory transmutation = new TransmutationInventory(player);
		for (int index = 0; index < recipe.getInputs().size(); index++) {
			GunSmithTableIngredient input = recipe.getInputs().get(index);
			ItemStack displayed = displayedIngredients.get(index);
			if (input.getCount() <= 0) {
				continue;
			}
			// Only the shortfall is bought. An input the inventory already covers costs no EMC.
			int missing = missingCount(input, inventory);
			if (missing <= 0) {
				continue;
			}
			// 每个输入都作用于同一份共享 EMC；重新读取可避免某个成员耗尽后继续消费负余额。
			BigInteger availableEmc = transmutation.getAvailableEmc();
			ItemStack item = findTransmutable(input.getIngredient(), displayed, provider, availableEmc);
			if (item.m_41619_()) {
				continue;
			}
			long value = IEMCProxy.INSTANCE.getValue(item);
			BigInteger unitCost = BigInteger.valueOf(value);
			// Worked example: with 1000 EMC available and a unit value of 30, affordable is 33. If
			// 40 are missing, 33 are bought for 990 EMC. The value is always positive here because
			// transmutableOption rejects zero and negative values, so the division cannot be by
			// zero.
			int affordable = Util.safeIntValue(availableEmc.divide(unitCost));
			int count = Math.min(missing, affordable);
			if (count > 0) {
				transmutation.removeEmc(unitCost.multiply(BigInteger.valueOf(count)));
				// EMC is removed before the items are given back, and only for the count actually
				// bought.
				Util.returnToInventory(player.m_150109_(), player, item.m_255036_(count), true);
			}
		}
	}

	/**
	 * Counts down the required amount over every slot the ingredient accepts and returns as soon
	 * as it reaches 0, so the result lies between 0 and the input's count. For example, needing 5
	 * with matching stacks of 3 and 4 gives 0 after the second slot.
	 */
	private static int missingCount(GunSmithTableIngredient input, IItemHandler inventory) {
		int missing = input.getCount();
		for (int slot = 0; slot < inventory.getSlots(); slot++) {
			ItemStack stack = inventory.getStackInSlot(slot);
			if (!stack.m_41619_() && input.getIngredient().test(stack)) {
				missing -= Math.min(missing, stack.m_41613_());
				if (missing == 0) {
					return missing;
				}
			}
		}
		return missing;
	}

	/**
	 * The displayed option wins if usable; otherwise the first usable entry of the ingredient's items in order.
	 */
	private static ItemStack findTransmutable(Ingredient ingredient, ItemStack displayed,
											  IKnowledgeProvider provider, BigInteger availableEmc) {
		ItemStack preferred = transmutableOption(ingredient, displayed, provider, availableEmc);
		if (!preferred.m_41619_()) {
			return preferred;
		}
		// 客户端显示的材料不可用时，回退到 Ingredient 自身的展开列表。
		for (ItemStack option : ingredient.m_43908_()) {
			ItemStack candidate = transmutableOption(ingredient, option, provider, availableEmc);
			if (!candidate.m_41619_()) {
				return candidate;
			}
		}
		return ItemStack.f_41583_;
	}

	private static ItemStack transmutableOption(Ingredient ingredient, ItemStack option,
												IKnowledgeProvider provider, BigInteger availableEmc) {
		// An option qualifies only if it matches the ingredient both before and after
		// Util.cleanStack, the player knows the cleaned stack, and its value is positive and no
		// more than the available EMC. Anything else yields the f_41583_ stack.
		if (option == null || option.m_41619_() || !ingredient.test(option)) {
			return ItemStack.f_41583_;
		}
		ItemStack clean = Util.cleanStack(option);
		if (clean.m_41619_() || !ingredient.test(clean) || !provider.hasKnowledge(clean)) {
			return ItemStack.f_41583_;
		}
		long value = IEMCProxy.INSTANCE.getValue(clean);
		return value > 0 && availableEmc.compareTo(BigInteger.valueOf(value)) >= 0 ? clean : ItemStack.f_41583_;
	}
}
