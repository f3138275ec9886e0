/*
 * An EMC-backed food source for RSI's auto-eat feature, registered under RsiEmcMaterialSource.ID.
 * candidates lists edible items the player can afford, as count-1 templates. takeOne serves a
 * single item by debiting its unit value from the player's EMC. If the item is not edible, has no
 * positive price or cannot be afforded, the result is Unavailable. A failed debit gives
 * Indeterminate instead.
 */
package com.solratra.forge.projectexa.integrations.rsi;

import com.huanghuang.rsintegration.api.RSIAutoEatFoodSources;
import com.solratra.forge.projectexa.Main;

import java.math.BigInteger;
import java.util.List;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.world.item.ItemStack;

final class RsiEmcFoodSource implements RSIAutoEatFoodSources.Source {

	static void register() {
		// A false return means the id is already taken; the existing source stays and only a
		// warning is logged.
		if (!RSIAutoEatFoodSources.register(RsiEmcMaterialSource.ID, new RsiEmcFoodSource())) {
			Main.Logger.warn("RSI auto-eat food source {} is already registered", RsiEmcMaterialSource.ID);
		}
	}

	@Override
	public List<ItemStack> candidates(RSIAutoEatFoodSources.Context context) {
		IKnowledgeProvider provider = RsiEmcMaterialSource.provider(context.player());
		if (provider == null) {
			return List.of();
		}
		// Offers affordable edible items. An empty wanted list accepts any such item.
		// Each template is returned at count 1.
		return RsiEmcMaterialSource.affordableOffers(provider, provider.getEmc(),
				item -> item.m_41472_()
						&& (context.wantedItems().isEmpty() || context.wantedItems().contains(item)),
				(template, price) -> template.m_255036_(1));
	}

	@Override
	public RSIAutoEatFoodSources.TakeResult takeOne(
			RSIAutoEatFoodSources.Context context, ItemStack exactTemplate) {
		// Only single-count templates of an edible item are served.
		if (exactTemplate.m_41613_() != 1 || !exactTemplate.m_41720_().m_41472_()) {
			return new RSIAutoEatFoodSources.TakeResult.Unavailable();
		}

		IKnowledgeProvider provider = RsiEmcMaterialSource.provider(context.player());
		if (provider == null) {
			return new RSIAutoEatFoodSources.TakeResult.Unavailable();
		}
		BigInteger price = BigInteger.valueOf(RsiEmcMaterialSource.unitValue(provider, exactTemplate));
		// For example, a price of 64 against a balance of 50 is refused, and so is a price of 0.
		if (price.signum() <= 0 || provider.getEmc().compareTo(price) < 0) {
			return new RSIAutoEatFoodSources.TakeResult.Unavailable();
		}

		RSIAutoEatFoodSources.TakeResult.Taken serving =
				new RSIAutoEatFoodSources.TakeResult.Taken(exactTemplate.m_41777_());
		// The serving is returned only when the debit succeeds, so no food is handed out without
		// payment.
		return RsiEmcMaterialSource.debitEmc(context.player(), provider, price)
				? serving
				: new RSIAutoEatFoodSources.TakeResult.Indeterminate();
	}
}
