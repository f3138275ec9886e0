/*
 * Chooses which supply fills each cell of a 3x3 crafting grid, and at what EMC cost, for a given
 * batch count. Cell sets are bit masks; allocate runs a dynamic program over subsets of the target
 * mask, keeping the cheapest cost and a linked path of placements for each reachable subset.
 * maximum binary-searches the largest batch count whose cheapest plan fits the balance, while
 * quoteOne prices a single batch with no budget.
 */
package com.solratra.neoforge.projectexa.integrations.beyond;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GridAllocation<K> {
	private final int slots;
	private final List<Supply<K>> supplies;
	private final BigInteger balance;

	public record Supply<K>(
			K key, int slots, long stock, long unitPrice, int stackLimit) {}

	public record Placement<K>(K key, int slots, int purchased) {}

	public record Plan<K>(
			int batches, BigInteger cost, List<Placement<K>> placements) {}

	private record Path<K>(Placement<K> head, Path<K> tail) {}

	public GridAllocation(
			int slots, List<Supply<K>> supplies, BigInteger balance) {
		this.slots = slots;
		this.supplies = supplies;
		this.balance = balance;
	}

	public Plan<K> maximum(int requested) {
		// Each cell holds one stack of batch-count items, so no count above the largest stack
		// limit can succeed.
		int high = Math.min(requested, supplies.stream()
				.mapToInt(Supply::stackLimit).max().orElse(0));
		Plan<K> best = null;
		// The search assumes that if a count is affordable, every smaller count is too; it returns
		// null when even one batch fails or when there are no target cells.
		for (int low = 1; low <= high && slots != 0;) {
			int count = low + (high - low) / 2;
			var plan = allocate(count, balance);
			if (plan == null) {
				high = count - 1;
			} else {
				best = plan;
				low = count + 1;
			}
		}
		return best;
	}

	public Plan<K> quoteOne() {
		return slots == 0 ? null : allocate(1, null);
	}

	private Plan<K> allocate(int count, BigInteger budget) {
		BigInteger[] costs = new BigInteger[slots + 1];
		var paths = new ArrayList<Path<K>>(
				Collections.nCopies(slots + 1, null));
		costs[0] = BigInteger.ZERO;
		for (var supply : supplies) {
			if (supply.stackLimit < count || supply.slots == 0) continue;
			// Indexed by how many cells this supply fills (1 to 9). A null entry means that many
			// cells leave items missing with no price to buy them. For example, with stock 5 and
			// count 2, three cells need 6 items, so 1 is bought at unitPrice.
			var extra = new BigInteger[10];
			for (int n = 1; n <= Integer.bitCount(supply.slots); n++) {
				long missing = Math.max(0L, (long)n * count - supply.stock);
				if (missing == 0L || supply.unitPrice > 0L) {
					extra[n] = BigInteger.valueOf(supply.unitPrice)
							.multiply(BigInteger.valueOf(missing));
				}
			}
			// Walking used downward means any next state, which is always larger, was already
			// visited in this pass, so a single supply is applied at most once along any path.
			for (int used = slots - 1; used >= 0; used--) {
				if (costs[used] == null) continue;
				int free = supply.slots & ~used;
				// Enumerates every non-empty subset of the free cells this supply may fill.
				for (int part = free; part != 0;
						part = (part - 1) & free) {
					int n = Integer.bitCount(part);
					if (extra[n] == null) continue;
					int next = used | part;
					var cost = costs[used].add(extra[n]);
					if (budget != null && cost.compareTo(budget) > 0)
						continue;
					if (costs[next] == null
							|| cost.compareTo(costs[next]) < 0) {
						costs[next] = cost;
						int purchased = (int)Math.max(0L,
								(long)n * count - supply.stock);
						paths.set(next, new Path<>(new Placement<>(
								supply.key, part, purchased), paths.get(used)));
					}
				}
			}
			// A full grid at zero cost cannot be improved, so the remaining supplies are skipped.
			if (BigInteger.ZERO.equals(costs[slots])) break;
		}
		if (costs[slots] == null) return null;
		var result = new ArrayList<Placement<K>>();
		// Paths link from the newest placement back to the first, so this collects every placement
		// that makes up the cheapest full grid.
		for (var path = paths.get(slots); path != null; path = path.tail) {
			result.add(path.head);
		}
		return new Plan<>(count, costs[slots], List.copyOf(result));
	}
}
