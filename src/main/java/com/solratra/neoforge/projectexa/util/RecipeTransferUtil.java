/*
 * Builds and trims the per-slot ingredient candidate lists used when recipes are moved into the
 * arcane transmutation tablet. candidateListCodec chooses its decoding limit from
 * serverAllowsLargeCandidates, and callers pass that same flag to the two filters.
 * filterAvailableCandidates and prioritizeSmithingCandidates both rank candidates through
 * learnedPrice, with owned or available items placed ahead of learned ones sorted by ascending
 * EMC.
 */
package com.solratra.neoforge.projectexa.util;

import com.solratra.neoforge.projectexa.config.Config;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackLinkedSet;

import org.jetbrains.annotations.Nullable;

public final class RecipeTransferUtil {
	/**
	 * Maximum number of candidates kept per slot unless large candidate lists are allowed.
	 */
	public static final int MAX_CANDIDATES_PER_SLOT = 256;

	private RecipeTransferUtil() {
	}

	public static boolean serverAllowsLargeCandidates() {
		// Returns false until the server config spec is loaded, so the cap applies before then.
		return Config.server.Spec.isLoaded() && Config.server.allowLargeRecipeTransferCandidates.get();
	}

	/**
	 * Encodes without a per-slot limit; decodes with the per-slot cap unless the
	 * server allows large candidate lists.
	 */
	public static StreamCodec<RegistryFriendlyByteBuf, List<List<ItemStack>>> candidateListCodec(int maxSlots) {
		// Inner lists hold at most 256 stacks and the outer list at most maxSlots; the
		// unrestricted variant only limits the slot count.
		var bounded = ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list(MAX_CANDIDATES_PER_SLOT))
				.apply(ByteBufCodecs.list(maxSlots));
		var unrestricted = ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list())
				.apply(ByteBufCodecs.list(maxSlots));
		return StreamCodec.of(
				(buf, value) -> unrestricted.encode(buf, value),
				buf -> (serverAllowsLargeCandidates() ? unrestricted : bounded).decode(buf));
	}

	/**
	 * For oversized candidate lists, keeps the candidates the player owns (inventory
	 * or crafting inputs) followed by learned candidates ordered by EMC value, up to
	 * the per-slot cap.
	 */
	public static List<ItemStack> filterAvailableCandidates(List<ItemStack> candidates,
			ContainerArcaneTransmutationTablet container, boolean allowLargeCandidates) {
		if (candidates.isEmpty())
			return List.of(ItemStack.EMPTY);
		if (allowLargeCandidates || candidates.size() <= MAX_CANDIDATES_PER_SLOT)
			return candidates;

		// Owned items are compared by type and components after Util.cleanStack, collected from
		// the whole player inventory and the tablet's crafting inputs.
		var ownedModels = ItemStackLinkedSet.createTypeAndComponentsSet();
		var inventory = container.getPlayer().getInventory();
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			var owned = inventory.getItem(slot);
			if (!owned.isEmpty())
				ownedModels.add(Util.cleanStack(owned));
		}
		for (var owned : container.getCraftingInputs()) {
			if (!owned.isEmpty())
				ownedModels.add(Util.cleanStack(owned));
		}

		// Deduplicates candidates by type and components; the first occurrence is kept.
		var seen = ItemStackLinkedSet.createTypeAndComponentsSet();
		var available = new ArrayList<ItemStack>(MAX_CANDIDATES_PER_SLOT);
		var learned = new ArrayList<EmcCandidate>();
		var knowledge = container.getProvider();
		for (var candidate : candidates) {
			var model = Util.cleanStack(candidate);
			if (model.isEmpty() || !seen.add(model))
				continue;
			if (ownedModels.contains(model)) {
				available.add(model);
				continue;
			}
			// A candidate neither owned nor learned has price 0 and is dropped.
			long value = learnedPrice(model, knowledge);
			if (value > 0)
				learned.add(new EmcCandidate(model, value));
		}
		// Cheapest learned items come first and fill only the space owned items leave below the
		// cap.
		learned.sort(Comparator.comparingLong(EmcCandidate::value));
		learned.stream().limit(MAX_CANDIDATES_PER_SLOT - available.size())
				.map(EmcCandidate::stack).forEachOrdered(available::add);
		// With nothing owned or learned, this returns the first 16 of the raw candidates; the list
		// holds more than 256 here, so the range is in bounds.
		return available.isEmpty() ? candidates.subList(0, 16) : available;
	}

	/**
	 * Orders candidates: the selected ingredient first, then candidates whose item
	 * is available, then learned valid candidates by EMC value, then the rest.
	 * Capped per slot unless large candidate lists are allowed.
	 */
	public static List<ItemStack> prioritizeSmithingCandidates(List<ItemStack> candidates, ItemStack selectedIngredient,
			List<ItemStack> availableIngredients, Predicate<ItemStack> validIngredient,
			@Nullable IKnowledgeProvider knowledge, boolean allowLargeCandidates) {
		// Only items of non-empty stacks that pass validIngredient count as available.
		Set<Item> ingredientItems = availableIngredients.stream()
				.filter(stack -> !stack.isEmpty() && validIngredient.test(stack))
				.map(ItemStack::getItem)
				.collect(Collectors.toSet());
		var prioritized = ItemStackLinkedSet.createTypeAndComponentsSet();
		if (!selectedIngredient.isEmpty()) {
			prioritized.add(selectedIngredient);
			// Dropping the selected item stops a second candidate of the same item from being
			// promoted as available.
			ingredientItems.remove(selectedIngredient.getItem());
		}

		var learned = new ArrayList<EmcCandidate>();
		var ordinary = new ArrayList<ItemStack>();
		for (var candidate : candidates) {
			if (candidate.isEmpty() || prioritized.contains(candidate))
				continue;
			// remove succeeds once per item, so only the first candidate of each available item is
			// promoted; later ones fall through to the learned or ordinary groups.
			if (ingredientItems.remove(candidate.getItem())) {
				prioritized.add(candidate);
				continue;
			}

			var model = Util.cleanStack(candidate);
			long value = learnedPrice(model, knowledge);
			if (value > 0 && validIngredient.test(model))
				learned.add(new EmcCandidate(candidate, value));
			else
				ordinary.add(candidate);
		}

		learned.sort(Comparator.comparingLong(EmcCandidate::value));
		learned.forEach(candidate -> prioritized.add(candidate.stack()));
		// The linked set keeps insertion order and drops repeats by type and components, so a
		// stack already placed keeps its earlier position.
		prioritized.addAll(ordinary);
		return prioritized.stream().limit(allowLargeCandidates ? Long.MAX_VALUE : MAX_CANDIDATES_PER_SLOT).toList();
	}

	public static long learnedPrice(ItemStack model, @Nullable IKnowledgeProvider knowledge) {
		// Returns 0 when there is no knowledge provider, the stack is empty or the player has not
		// learned it; otherwise returns the EMC value from IEMCProxy.
		return knowledge == null || model.isEmpty() || !knowledge.hasKnowledge(model)
				? 0 : IEMCProxy.INSTANCE.getValue(model);
	}

	/**
	 * Pairs a stack with its EMC value so it can be sorted by price.
	 */
	private record EmcCandidate(ItemStack stack, long value) {
	}
}
