/*
 * Prices storage items in EMC against a player's knowledge account and builds bills for buying
 * missing items. account yields a provider only for a non-spectator player holding the tablet.
 * price gives a per-unit value only for known items whose cleaned stack equals the stored one.
 * quote multiplies and sums those prices over a whole order, refusing it outright if any entry
 * cannot be bought or the total exceeds the balance.
 */
package com.solratra.neoforge.projectexa.integrations.beyond;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class EmcMaterials {
	private EmcMaterials() {}

	public static @Nullable IKnowledgeProvider account(@Nullable Player player) {
		return player != null
				&& !player.isSpectator()
				&& ArcaneTabletAccess.hasTablet(player)
				? Util.getKnowledgeProvider(player) : null;
	}

	public static long price(
			@Nullable IKnowledgeProvider account, ItemStackKey key) {
		if (account == null) return 0L;
		var stored = key.getReadOnlyStack();
		ItemStack clean = Util.cleanStack(stored);
		// Requiring the cleaned stack to equal the stored one gives zero for any key that
		// cleanStack would alter, and an unknown item also prices at zero.
		return !clean.isEmpty()
				&& ItemStack.isSameItemSameComponents(clean, stored)
				&& account.hasKnowledge(clean)
				? Math.max(0L, IEMCProxy.INSTANCE.getValue(clean)) : 0L;
	}

	public record Bill(Map<ItemStackKey, Long> items, BigInteger total) {
		/**
		 * Copying makes the bill's item map immutable, so later changes to the caller's map cannot
		 * alter a quoted bill.
		 */
		public Bill {items = Map.copyOf(items);}

		public List<Component> tooltip() {
			var parts = new ArrayList<Component>();
			parts.add(Component.translatable(
					"projectexa.beyond.cost", total.toString()));
			// Lines are sorted by display name so the tooltip order does not depend on map
			// iteration order.
			items.entrySet().stream()
					.sorted(Comparator.comparing(e -> e.getKey()
							.getReadOnlyStack().getHoverName().getString()))
					.forEach(e -> parts.add(Component.translatable(
							"projectexa.beyond.buy",
							e.getValue(),
							e.getKey().getReadOnlyStack().getHoverName())));
			return parts;
		}
	}

	public static @Nullable Bill quote(
			IKnowledgeProvider account, Map<? extends IStackKey<?>, Long> missing) {
		BigInteger total = BigInteger.ZERO;
		var bought = new LinkedHashMap<ItemStackKey, Long>();
		for (var entry : missing.entrySet()) {
			// A key that is not an item, or an amount below one, voids the whole quote rather than
			// skipping the entry.
			if (!(entry.getKey() instanceof ItemStackKey item)
					|| entry.getValue() < 1L) return null;
			long unit = price(account, item);
			if (unit == 0L) return null;
			// BigInteger avoids overflow; for example a unit price of 8 for 3 items adds 24 to the
			// total.
			total = total.add(BigInteger.valueOf(unit)
					.multiply(BigInteger.valueOf(entry.getValue())));
			bought.put(item, entry.getValue());
		}
		// A total equal to the balance is still accepted.
		return total.compareTo(account.getEmc()) <= 0
				? new Bill(bought, total) : null;
	}
}
