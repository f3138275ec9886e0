/*
 * Answers EMC quote requests on the server. handle throttles each player, then quote builds a
 * result packet, which is sent back. quote prices every allocation at its unit value times its
 * count. The first allocation without a positive value ends the quote with state 2 and no costs.
 * State 0 means there was no knowledge provider, state 3 an incomplete request, and state 1
 * success, which carries the player's EMC.
 */
package com.solratra.forge.projectexa.integrations.rsi;

import com.solratra.forge.projectexa.Main;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_client.PacketRsiEmcEstimateResult;
import com.solratra.forge.projectexa.net.packets.to_server.PacketRsiEmcEstimate;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.server.level.ServerPlayer;

public final class RsiEmcEstimator {

	/**
	 * Weak keys let entries for discarded player objects be dropped without explicit cleanup.
	 */
	private static final Map<ServerPlayer, Integer> NEXT_QUOTE_TICK = new WeakHashMap<>();

	private RsiEmcEstimator() {}

	public static void handle(ServerPlayer player, PacketRsiEmcEstimate request) {
		// Answer at most one quote request per player every 5 ticks.
		int tick = player.m_20194_().m_129921_();
		// A player's first request passes, since the default is 0. For example, a request at tick
		// 100 is answered and sets the next allowed tick to 105. A request at 103 is then dropped
		// with no reply at all.
		if (tick < NEXT_QUOTE_TICK.getOrDefault(player, 0)) {
			return;
		}
		NEXT_QUOTE_TICK.put(player, tick + 5);
		PacketHandler.sendTo(quote(player, request), player);
	}

	private static PacketRsiEmcEstimateResult quote(ServerPlayer player, PacketRsiEmcEstimate request) {
		try {
			IKnowledgeProvider provider = RsiEmcMaterialSource.provider(player);
			if (provider == null) {
				return unavailable(request, 0);
			}
			if (!request.complete()) {
				return unavailable(request, 3);
			}

			List<PacketRsiEmcEstimateResult.Cost> costs = new ArrayList<>();
			for (PacketRsiEmcEstimate.Allocation allocation : request.allocations()) {
				long value = RsiEmcMaterialSource.unitValue(provider, allocation.stack());
				if (value <= 0L) {
					return unavailable(request, 2);
				}
				// BigInteger keeps the product from overflowing: a unit value of 4 with a count of
				// 64 gives 256, and very large values stay exact.
				BigInteger cost = BigInteger.valueOf(value).multiply(BigInteger.valueOf(allocation.count()));
				costs.add(new PacketRsiEmcEstimateResult.Cost(allocation.stack(), allocation.count(), cost));
			}
			return new PacketRsiEmcEstimateResult(
					request.requestId(), 1, provider.getEmc(), List.copyOf(costs));
		} catch (RuntimeException failure) {
			// Runtime failures are logged only at debug level and answered with state 2.
			Main.Logger.debug("Could not read RSI EMC quote for {}", player.m_20148_(), failure);
			return unavailable(request, 2);
		}
	}

	/**
	 * Every non-success reply carries zero EMC and an empty cost list.
	 */
	private static PacketRsiEmcEstimateResult unavailable(PacketRsiEmcEstimate request, int state) {
		return new PacketRsiEmcEstimateResult(request.requestId(), state, BigInteger.ZERO, List.of());
	}
}
