/*
 * Checks on the server that a crafting order the client priced in EMC still matches that preview,
 * then carries the resulting bill through the order's enqueue and save. verify replays the native
 * plan with the approved purchases added to stock, splits the reserved materials into stored and
 * purchased shares, and re-quotes the purchased share against the approved ceiling. enqueue
 * publishes the instance in a thread-local so code running inside the native enqueue can reach it
 * through current() and merge purchases with addPurchases. save re-prices the bill before charging
 * and running the native save. Each rejection throws IllegalStateException asking for a fresh
 * preview.
 */
package com.solratra.neoforge.projectexa.integrations.beyond.craftlines;

import com.amicbeam.beyondcraftlines.common.crafting.PlanningSnapshotService;
import com.amicbeam.beyondcraftlines.common.crafting.RecipePlan;
import com.amicbeam.beyondcraftlines.common.crafting.RecipePlanningService;
import com.amicbeam.beyondcraftlines.common.crafting.RecipeResolutionOverrides;
import com.amicbeam.beyondcraftlines.common.crafting.RecipeResourceResolver;
import com.amicbeam.beyondcraftlines.common.crafting.StackKeyMatch;
import com.amicbeam.beyondcraftlines.common.runtime.RecipeOrderJob;
import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.solratra.neoforge.projectexa.integrations.beyond.EmcMaterials;
import com.solratra.neoforge.projectexa.integrations.beyond.EmcPayment;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class OrderFunding {
    // Funding of the order currently being enqueued on this thread, exposed through current().
    private static final ThreadLocal<OrderFunding> CURRENT = new ThreadLocal<>();
    private final ServerPlayer player;
    private final RecipePlan plan;
    /**
     * Purchased items and their EMC total; the same item amounts are re-quoted in save and merged
     * in addPurchases.
     */
    private final EmcMaterials.Bill bill;

    private OrderFunding(ServerPlayer player, RecipePlan plan, EmcMaterials.Bill bill) {
        this.player = player;
        this.plan = plan;
        this.bill = bill;
    }

    /**
     * Every native missing material must be in the approved item set, must not be the order's own
     * target, and must have no chosen recipe other than NO_RECIPE; otherwise the preview no longer
     * matches.
     */
    public static OrderFunding verify(
            ServerPlayer player,
            RecipePlan nativePlan,
            PlanningSnapshotService.Snapshot stock,
            Set<String> families,
            RecipeResolutionOverrides choices,
            OrderPackets.Approval approval
    ) {
        IKnowledgeProvider account = EmcMaterials.account(player);
        if (account == null) throw stale();
        BigInteger maximum = approval.maximum();
        LinkedHashMap<IStackKey<?>, Long> missing = new LinkedHashMap<>();
        for (RecipePlan.Material material : nativePlan.missing()) {
            ResourceLocation selected = choices.recipeFor(material.key());
            if (!approval.items().contains(RecipeResourceResolver.resolutionKey(material.key()))
                    || StackKeyMatch.exact(nativePlan.targetKey(), material.key())
                    || selected != null && !RecipeResolutionOverrides.NO_RECIPE.equals(selected)) {
                throw stale();
            }
            // Duplicate keys are summed, and Math::addExact throws ArithmeticException instead of
            // wrapping on overflow.
            missing.merge(material.key(), material.amount(), Math::addExact);
        }
        EmcMaterials.Bill estimate = EmcMaterials.quote(account, missing);
        // First ceiling check, on the full missing quantity before any replanning.
        if (estimate == null || estimate.total().compareTo(maximum) > 0) throw stale();
        // With nothing to buy, the native plan stands unchanged with the quote for an empty
        // purchase.
        if (missing.isEmpty()) return new OrderFunding(player, nativePlan, estimate);

        // Treats the approved purchases as if they were already stored and keeps the snapshot
        // revision, so the fixed replan with the same choices can reserve them.
        ArrayList<PlanningSnapshotService.ComponentEntry> withPurchases = new ArrayList<>(stock.componentEntries());
        missing.forEach((key, count) -> withPurchases.add(new PlanningSnapshotService.ComponentEntry(key, count)));
        PlanningSnapshotService.Snapshot supplemented = new PlanningSnapshotService.Snapshot(withPurchases, stock.revision());
        RecipePlan replay = RecipePlanningService.validateFixed(player.serverLevel(), nativePlan.targetKey(), nativePlan.requested(),
                supplemented, families, choices);
        // The replay must be craftable, fully resolved by the chosen recipes, and contain a step
        // that actually produces the target.
        if (!replay.craftable() || !choices.completelyResolves(replay)
                || replay.steps().stream().noneMatch(step -> StackKeyMatch.exact(step.outputKey(), replay.targetKey()))) {
            throw stale();
        }
        LinkedHashMap<IStackKey<?>, Long> required = new LinkedHashMap<>();
        replay.reserved().forEach(m -> required.merge(m.key(), m.amount(), Math::addExact));
        // Counts real stock only for keys the replay reserves, summing entries that share a key.
        LinkedHashMap<IStackKey<?>, Long> real = new LinkedHashMap<>();
        for (PlanningSnapshotService.ComponentEntry entry : stock.componentEntries()) {
            if (required.containsKey(entry.key())) real.merge(entry.key(), entry.amount(), Math::addExact);
        }
        // For example, if the replay reserves 5 of a key, stock holds 4 and 3 were approved, 4
        // stay physical and 1 is bought; reserving 8 would need 4 bought, more than the 3
        // approved, and fails.
        OrderMaterials<IStackKey<?>> allocation = OrderMaterials.split(required, real, missing);
        List<RecipePlan.ReservedMaterial> physical = allocation.physical().entrySet().stream()
                .map(e -> new RecipePlan.ReservedMaterial(e.getKey(), e.getValue())).toList();
        // Re-quotes only what the split actually buys, which can be less than the first estimate,
        // and checks the ceiling again.
        EmcMaterials.Bill actual = EmcMaterials.quote(account, allocation.purchased());
        if (actual == null || actual.total().compareTo(maximum) > 0) throw stale();
        RecipePlan physicalPlan = new RecipePlan(replay.targetKey(), replay.requested(), replay.steps(), List.of(), physical);
        return new OrderFunding(player, physicalPlan, actual);
    }

    public RecipePlan plan() {
        return plan;
    }

    /**
     * A nested enqueue on the same thread is refused; finally clears the slot even when the native
     * call throws, so no funding leaks into later work on that thread.
     */
    public RecipeOrderJob enqueue(Supplier<RecipeOrderJob> nativeEnqueue) {
        if (CURRENT.get() != null) throw stale();
        CURRENT.set(this);
        try {
            return nativeEnqueue.get();
        } finally {
            CURRENT.remove();
        }
    }

    /**
     * Null outside an enqueue call or on any other thread.
     */
    public static OrderFunding current() {
        return CURRENT.get();
    }

    /**
     * Physical amounts come first in the result; a key that is both physical and purchased gets
     * the two amounts summed.
     */
    public List<RecipePlan.ReservedMaterial> addPurchases(List<RecipePlan.ReservedMaterial> physical) {
        LinkedHashMap<IStackKey<?>, Long> reserved = new LinkedHashMap<>();
        physical.forEach(r -> reserved.merge(r.key(), r.amount(), Math::addExact));
        bill.items().forEach((k, n) -> reserved.merge(k, n, Math::addExact));
        return reserved.entrySet().stream()
                .map(e -> new RecipePlan.ReservedMaterial(e.getKey(), e.getValue()))
                .toList();
    }

    /**
     * Re-prices the billed items at the moment of saving; a missing account or a price above the
     * billed total aborts, while a lower price is charged as quoted.
     */
    public void save(Runnable nativeSave) {
        IKnowledgeProvider account = EmcMaterials.account(player);
        EmcMaterials.Bill current = account == null ? null : EmcMaterials.quote(account, bill.items());
        if (current == null || current.total().compareTo(bill.total()) > 0) throw stale();
        EmcPayment.commit(current.total(), account::getEmc, account::setEmc, nativeSave);
    }

    /**
     * Looks the account up through Util rather than EmcMaterials.account and does nothing if the
     * player has none.
     */
    public void sync() {
        IKnowledgeProvider account = Util.getKnowledgeProvider(player);
        if (account != null) account.syncEmc(player);
    }

    private static IllegalStateException stale() {
        return new IllegalStateException("refresh the preview");
    }
}
