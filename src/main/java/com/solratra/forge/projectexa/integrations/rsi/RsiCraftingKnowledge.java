/*
 * Once register has added the listener, each successful recursive craft from RSI can teach the
 * crafting player new items. This happens only when the auto-learn config is on and the player has
 * a tablet. Each produced item with a positive count and a positive EMC value on its cleaned stack
 * is learned once. Items already known are skipped, and other listeners can veto a lesson through
 * PlayerAttemptLearnEvent.
 */
package com.solratra.forge.projectexa.integrations.rsi;

import com.huanghuang.rsintegration.api.IntegrationResourceKey;
import com.huanghuang.rsintegration.api.execution.RecursiveCraftSucceededEvent;
import com.solratra.forge.projectexa.config.Config;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.util.Util;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.event.PlayerAttemptLearnEvent;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

public final class RsiCraftingKnowledge {

	private RsiCraftingKnowledge() {}

	public static void register() {
		MinecraftForge.EVENT_BUS.addListener(RsiCraftingKnowledge::learnProducts);
	}

	private static void learnProducts(RecursiveCraftSucceededEvent event) {
		ServerPlayer player = event.player();
		if (!Config.rsiCraftingAutoLearn.get()
				|| !PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
			return;
		}

		IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
		if (provider == null) {
			return;
		}

		// Keyed on the cleaned item, so two products that clean to the same item are handled once.
		Set<ItemInfo> visited = new LinkedHashSet<>();
		for (Map.Entry<IntegrationResourceKey, Long> product : event.producedItems().entrySet()) {
			// Entries with zero or negative counts are skipped.
			if (product.getValue() <= 0L) {
				continue;
			}
			ItemStack stack = RsiItemIdentity.toStack(product.getKey());
			if (stack.m_41619_()) {
				continue;
			}

			ItemStack cleanStack = Util.cleanStack(stack);
			// Only items that have a positive EMC value after cleaning can be learned.
			if (cleanStack.m_41619_() || IEMCProxy.INSTANCE.getValue(cleanStack) <= 0L) {
				continue;
			}

			// The event receives both forms; the knowledge store only ever sees the clean form.
			ItemInfo raw = ItemInfo.fromStack(stack);
			ItemInfo clean = ItemInfo.fromStack(cleanStack);
			if (!visited.add(clean) || provider.hasKnowledge(clean)) {
				continue;
			}
			// Forge's post returns true when a listener cancels the event, and a cancelled event
			// means no knowledge is added.
			if (MinecraftForge.EVENT_BUS.post(new PlayerAttemptLearnEvent(player, raw, clean))) {
				continue;
			}
			// The client is synced only when addKnowledge reports a change.
			if (provider.addKnowledge(clean)) {
				provider.syncKnowledgeChange(player, clean, true);
			}
		}
	}
}
