/*
 * Plans and applies filling a storage terminal's crafting grid from the grid itself, the player's
 * inventory and network storage, buying any shortfall with EMC. plan gathers candidate item keys
 * and turns each into a GridAllocation supply with eligible cells, stock and unit price. From the
 * chosen allocation it builds a Fill with the grid, the amounts taken physically, the bill and the
 * expected output. apply takes items from working copies, extracts the rest from storage,
 * re-quotes, then charges EMC while writing the grid and inventory, returning extracted items if
 * it does not commit. duringTake and finish defer follow-up work (returning displaced items,
 * syncing EMC, broadcasting) through the per-menu TerminalSession.
 */
package com.solratra.neoforge.projectexa.integrations.beyond;

import com.wintercogs.beyonddimensions.api.menu.workbench.PlayerWorkbenches;
import com.wintercogs.beyonddimensions.api.menu.workbench.StorageWorkbenchTypes;
import com.wintercogs.beyonddimensions.api.storage.handler.IStackHandler;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.wintercogs.beyonddimensions.common.menu.widget.CraftingWidget;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;

public final class TerminalCrafting {
	private TerminalCrafting() {}

	public record Fill(
			ResourceLocation id, int batches, List<ItemStack> grid,
			Map<ItemStackKey, Integer> physical,
			EmcMaterials.Bill bill, ItemStack output) {}

	/**
	 * The player must have this exact menu open, the session must be enabled, a crafting widget
	 * must be present and the player must hold the tablet.
	 */
	public static boolean active(
			DimensionsNetMenu menu, @Nullable Player player) {
		return TerminalSession.of(menu).enabled
				&& player != null
				&& player.containerMenu == menu
				&& menu.workbenchWidget(StorageWorkbenchTypes.CRAFTING)
				instanceof CraftingWidget
				&& ArcaneTabletAccess.hasTablet(player);
	}

	public static @Nullable Fill plan(
			DimensionsNetMenu menu,
			@Nullable Player player,
			@Nullable ResourceLocation id,
			int requested) {
		return plan(menu, player, id, requested, false);
	}

	/**
	 * Prices one batch with no balance limit, so a preview can be shown even when the player
	 * cannot afford it.
	 */
	public static @Nullable Fill quoteOne(
			DimensionsNetMenu menu, @Nullable Player player,
			ResourceLocation id) {
		return plan(menu, player, id, 1, true);
	}

	private static @Nullable Fill plan(
			DimensionsNetMenu menu,
			@Nullable Player player,
			@Nullable ResourceLocation id,
			int requested,
			boolean quoteOnly) {
		if (id == null || requested < 1 || !active(menu, player)) return null;
		var account = EmcMaterials.account(player);
		RecipeHolder<?> holder = player.level().getRecipeManager().byKey(id).orElse(null);
		if (account == null || !(holder != null
				&& holder.value() instanceof CraftingRecipe)) return null;

		var recipe = (CraftingRecipe)holder.value();
		List<Ingredient> inputs = recipe.getIngredients();
		// Shapeless recipes are laid out three per row; inputs that would need more than three
		// rows are rejected.
		int width = recipe instanceof ShapedRecipe shaped
				? shaped.getWidth() : 3;
		if (inputs.isEmpty() || width < 1 || width > 3
				|| inputs.size() > width * 3) return null;
		// Items already in the grid and the inventory count as stock, alongside storage.
		var local = new LinkedHashMap<ItemStackKey, Integer>();
		for (var slot : menu.crafting().inputSlots()) {
			count(local, slot.getItem());
		}
		player.getInventory().items.forEach(stack -> count(local, stack));
		IStackHandler storage = menu.crafting().storage();
		// Candidates are the local keys plus each ingredient option, its cleaned form and
		// storage's fuzzy matches for it; queried stops repeated fuzzy lookups for the same
		// option.
		Set<ItemStackKey> candidates = new LinkedHashSet<>(local.keySet());
		var queried = new HashSet<ItemStackKey>();
		int mask = 0;
		for (int i = 0; i < inputs.size(); i++) {
			var input = inputs.get(i);
			if (input.isEmpty()) continue;
			// mask marks every grid cell that needs an item, and it becomes the allocation's
			// target.
			mask |= 1 << gridIndex(i, width);
			for (var option : input.getItems()) {
				if (option.isEmpty()) continue;
				var key = new ItemStackKey(option);
				candidates.add(key);
				var clean = Util.cleanStack(option);
				if (!clean.isEmpty()) candidates.add(new ItemStackKey(clean));
				if (queried.add(key)) {
					for (KeyAmount match : storage.getFuzzyMatches(key)) {
						if (match.key() instanceof ItemStackKey variant) {
							candidates.add(variant);
						}
					}
				}
			}
		}
		var supplies = new ArrayList<GridAllocation.Supply<ItemStackKey>>();
		for (var key : candidates) {
			var stack = key.getReadOnlyStack();
			int eligible = 0;
			for (int i = 0; i < inputs.size(); i++) {
				// A key's eligible cells are those whose ingredient accepts its stack, so one key
				// can cover several cells.
				if (!inputs.get(i).isEmpty() && inputs.get(i).test(stack)) {
					eligible |= 1 << gridIndex(i, width);
				}
			}
			if (eligible == 0) continue;
			// The storage amount is capped at Integer.MAX_VALUE before the local count is added.
			long stock = Math.min(Integer.MAX_VALUE,
					storage.getStackByKey(key).amount())
					+ local.getOrDefault(key, 0);
			long price = EmcMaterials.price(account, key);
			// Keys with neither stock nor a price can contribute nothing and are dropped.
			if (stock <= 0L && price <= 0L) continue;
			supplies.add(new GridAllocation.Supply<>(
					key, eligible, stock, price, stack.getMaxStackSize()));
		}
		var allocation = new GridAllocation<>(
				mask, supplies, account.getEmc());
		var assignment = quoteOnly
				? allocation.quoteOne() : allocation.maximum(requested);
		if (assignment == null) return null;
		var grid = new ArrayList<ItemStack>(
				Collections.nCopies(9, ItemStack.EMPTY));
		var physical = new LinkedHashMap<ItemStackKey, Integer>();
		var bought = new LinkedHashMap<ItemStackKey, Long>();
		for (var part : assignment.placements()) {
			// Each placed cell takes one item per batch. For example, 2 cells at 4 batches need 8
			// items; with 3 purchased, 5 must be found physically.
			int needed = Integer.bitCount(part.slots()) * assignment.batches();
			physical.put(part.key(), needed - part.purchased());
			if (part.purchased() > 0) {
				bought.put(part.key(), (long)part.purchased());
			}
			for (int i = 0; i < 9; i++) {
				if ((part.slots() & (1 << i)) != 0) {
					grid.set(i, part.key().copyStackWithCount(
							assignment.batches()));
				}
			}
		}
		var input = CraftingInput.of(3, 3, grid);
		// The assembled grid is matched against the recipe as a whole, since suppliers were chosen
		// cell by cell; the output must also be non-empty and enabled.
		if (!recipe.matches(input, player.level())) return null;
		var output = recipe.assemble(input, player.registryAccess());
		if (output.isEmpty() || !output.isItemEnabled(
				player.level().enabledFeatures())) return null;
		return new Fill(id, assignment.batches(), List.copyOf(grid), physical,
				new EmcMaterials.Bill(bought, assignment.cost()), output);
	}

	/**
	 * Maps a recipe ingredient index to a 3x3 cell; with width 2, index 3 lands at row 1, column
	 * 1, cell 4.
	 */
	private static int gridIndex(int i, int width) {
		return i / width * 3 + i % width;
	}

	private static void count(Map<ItemStackKey, Integer> stock, ItemStack stack) {
		if (!stack.isEmpty()) stock.merge(
				new ItemStackKey(stack), stack.getCount(), Integer::sum);
	}

	/**
	 * Shrinks matching stacks in list order and returns how many are still needed; apply passes
	 * only working copies here.
	 */
	private static int take(
			List<ItemStack> source, ItemStackKey key, int remaining) {
		for (var stack : source) {
			if (remaining == 0) break;
			if (!ItemStack.isSameItemSameComponents(
					stack, key.getReadOnlyStack())) continue;
			int count = Math.min(remaining, stack.getCount());
			stack.shrink(count);
			remaining -= count;
		}
		return remaining;
	}

	public static boolean apply(
			DimensionsNetMenu menu, ServerPlayer player,
			Fill fill, BigInteger limit) {
		IKnowledgeProvider account = EmcMaterials.account(player);
		// limit caps the bill's total; a planned fill costing more is refused before anything
		// moves.
		if (account == null || !active(menu, player) || !menu.stillValid(player)
				|| fill.bill.total().compareTo(limit) > 0) return false;

		CraftingWidget widget = menu.crafting();
		List<Slot> slots = widget.inputSlots();
		// Snapshots of the grid and inventory, plus working copies that take shrinks, so real
		// slots are touched only inside the payment.
		var oldGrid = slots.stream().map(slot -> slot.getItem().copy()).toList();
		NonNullList<ItemStack> inventory = player.getInventory().items;
		var oldInventory = inventory.stream().map(ItemStack::copy).toList();
		var gridRemainder = oldGrid.stream().map(ItemStack::copy).toList();
		var invRemainder = oldInventory.stream().map(ItemStack::copy).toList();
		var withdrawn = new ArrayList<KeyAmount>();
		var storage = widget.storage();
		boolean committed = false;
		try {
			for (var entry : fill.physical.entrySet()) {
				// Items come from the grid first, then the inventory, and only the rest from
				// storage.
				int need = take(gridRemainder, entry.getKey(), entry.getValue());
				need = take(invRemainder, entry.getKey(), need);
				if (need == 0) continue;

				var got = storage.extract(
						entry.getKey(), need, false, false);
				if (got.amount() > 0L) withdrawn.add(got);
				// A short or mismatched extraction aborts; finally puts back what was withdrawn.
				if (got.amount() != need
						|| !got.key().isSameTypeSameComponents(entry.getKey())) {
					return false;
				}
			}

			// Prices are re-quoted now, and the grid and inventory must still equal the snapshots,
			// because the writes below overwrite them from the working copies.
			var current = EmcMaterials.quote(account, fill.bill.items());
			if (current == null || current.total().compareTo(limit) > 0
					|| !active(menu, player) || !menu.stillValid(player)
					|| !ItemStack.listMatches(oldInventory, inventory)
					|| !ItemStack.listMatches(oldGrid,
							slots.stream().map(Slot::getItem).toList())) return false;

			// The cost is debited before delivery and refunded by commit if delivery throws.
			EmcPayment.commit(
					current.total(),
					account::getEmc,
					account::setEmc,
					() -> {
						try {
							widget.consumeIngredients(() -> {
								// Only inventory slots whose contents changed are written back.
								for (int i = 0; i < inventory.size(); i++) {
									if (!ItemStack.matches(
											oldInventory.get(i),
											invRemainder.get(i))) {
										inventory.set(i, invRemainder.get(i));
									}
								}
								for (int i = 0; i < slots.size(); i++) {
									// The grid receives the planned stacks; whatever was left of
									// the old grid items stays in gridRemainder to be returned.
									slots.get(i).set(fill.grid.get(i).copy());
								}
							});
							// If the result slot does not show the planned output, ChangedResult
							// triggers the restore below, commit's refund, and a false return.
							if (!ItemStack.matches(fill.output(),
									menu.getSlot(widget.resultSlot()).getItem())) {
								throw new ChangedResult();
							}
						} catch (RuntimeException | Error failure) {
							widget.consumeIngredients(() -> {
								for (int i = 0; i < inventory.size(); i++) {
									inventory.set(i, oldInventory.get(i));
								}
								for (int i = 0; i < slots.size(); i++) {
									slots.get(i).set(oldGrid.get(i));
								}
							});
							throw failure;
						}
					});
			// Once committed, finally must not put withdrawn items back into storage.
			committed = true;
			var session = TerminalSession.of(menu);
			for (var stack : gridRemainder) {
				if (!stack.isEmpty()) session.displaced.addLast(stack);
			}
			session.gridChanged = true;
			session.emcChanged |= current.total().signum() > 0;
			// Inside duringTake the follow-up is deferred until the take ends.
			if (!session.taking) finish(menu, player, session);
			return true;
		} catch (ChangedResult changed) {
			return false;
		} finally {
			if (!committed) {
				for (var value : withdrawn) {
					// Anything storage will not accept back is given to the player instead.
					var rest = storage.insert(value.key(), value.amount(), false);
					if (!rest.isEmpty() && rest.key() instanceof ItemStackKey key) {
						player.getInventory().placeItemBackInInventory(
								key.copyStackWithCount(
										Math.toIntExact(rest.amount())));
					}
				}
			}
		}
	}

	public static <T> T duringTake(
			DimensionsNetMenu menu, ServerPlayer player, Supplier<T> action) {
		var session = TerminalSession.of(menu);
		// Nested calls run directly, so only the outermost one resets the flag and finishes.
		if (session.taking) return action.get();
		session.taking = true;
		try {
			return action.get();
		} finally {
			session.taking = false;
			finish(menu, player, session);
		}
	}

	public static void returnDisplaced(
			DimensionsNetMenu menu, ServerPlayer player) {
		ArrayDeque<ItemStack> items = TerminalSession.of(menu).displaced;
		if (items.isEmpty()) return;
		// The player's workbench setting decides whether displaced items go to storage.
		boolean toStorage = PlayerWorkbenches.of(player).returnToStorage();
		var storage = menu.crafting().storage();
		while (!items.isEmpty()) {
			CraftingWidget.returnStack(
					player, storage, items.removeFirst(), toStorage);
		}
	}

	private static void finish(
			DimensionsNetMenu menu, ServerPlayer player, TerminalSession session) {
		// Nothing to do unless apply changed the grid since the last finish.
		if (!session.gridChanged) return;
		returnDisplaced(menu, player);
		if (session.emcChanged) {
			var account = Util.getKnowledgeProvider(player);
			if (account != null) account.syncEmc(player);
		}
		session.gridChanged = false;
		session.emcChanged = false;
		player.getInventory().setChanged();
		menu.broadcastChanges();
	}

	public static @Nullable Fill repeat(
			DimensionsNetMenu menu, ServerPlayer player) {
		var session = TerminalSession.of(menu);
		// Repeats one batch of the last recipe only if the grid still equals the snapshot taken
		// after the last take.
		return active(menu, player) && session.lastRecipe != null
				&& menu.stillValid(player)
				&& ItemStack.listMatches(session.afterTake,
						menu.crafting().inputSlots().stream()
								.map(Slot::getItem).toList())
				? plan(menu, player, session.lastRecipe, 1) : null;
	}

	/**
	 * Signals that the crafted result differed from the planned output.
	 */
	private static final class ChangedResult extends RuntimeException {}
}
