/*
 * Offers the player's EMC balance to RSI as a crafting material source: known items are priced at
 * their EMC value, and EMC is debited when a reservation commits. snapshot lists each affordable
 * item as an offer. reserve checks that the new allocation plus every earlier allocation in the
 * same planning context fits the current balance. The reservation it returns re-checks the price
 * and balance before commit debits them. A weakly keyed map keeps a running total per context in
 * BatchQuote, so a reserve call can skip re-pricing earlier allocations; releasing or committing
 * any reservation resets that total. snapshot, reserve and the reservation checks all go through
 * provider and get nothing when it returns null.
 */
package com.solratra.forge.projectexa.integrations.rsi;

import com.google.common.collect.MapMaker;
import com.huanghuang.rsintegration.api.RSICraftingMaterialSources;
import com.huanghuang.rsintegration.api.RSIPlanExtensions;
import com.solratra.forge.projectexa.Main;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class RsiEmcMaterialSource implements RSICraftingMaterialSources.Source {
    static final ResourceLocation ID = Main.rl("arcane_emc");
    /**
     * Guava weakKeys compares keys by identity, so each planning context object gets its own
     * BatchQuote, and the entry can be collected once RSI no longer holds the context.
     */
    private final Map<RSICraftingMaterialSources.Context, BatchQuote> batches = new MapMaker().weakKeys().makeMap();

    private RsiEmcMaterialSource() {
    }

    public static void register() {
        RSICraftingMaterialSources.register(ID, RSIPlanExtensions.Source.BACKPACKS, new RsiEmcMaterialSource());
    }

    @Override
    public RSICraftingMaterialSources.Snapshot snapshot(RSICraftingMaterialSources.Context context) {
        // A null provider means the player is not eligible, so no balance or offers are reported.
        IKnowledgeProvider knowledge = provider(context.player());
        if (knowledge == null) {
            return RSICraftingMaterialSources.Snapshot.EMPTY;
        }
        BigInteger balance = knowledge.getEmc();
        // An empty itemTypes set means every item type is wanted. The offered count is
        // Long.MAX_VALUE because the real limit is the EMC balance, which reserve enforces.
        List<RSICraftingMaterialSources.Offer> offers = affordableOffers(knowledge, balance,
                item -> context.itemTypes().isEmpty() || context.itemTypes().contains(item),
                (target, unitCost) -> new RSICraftingMaterialSources.Offer(
                        target, Long.MAX_VALUE, ID, unitCost));
        // The balance is reported under ID only when at least one offer exists.
        return offers.isEmpty()
                ? RSICraftingMaterialSources.Snapshot.EMPTY
                : new RSICraftingMaterialSources.Snapshot(Map.of(ID, balance), offers);
    }

    /**
     * The shared affordability scan. Results are keyed by normalized item identity, so
     * entries that normalize to the same stack collapse into one.
     */
    static <T> List<T> affordableOffers(IKnowledgeProvider knowledge, BigInteger balance,
                                        Predicate<Item> wanted,
                                        BiFunction<ItemStack, BigInteger, T> make) {
        // A zero or negative balance cannot buy any unit, so the scan is skipped entirely.
        if (balance.signum() <= 0) {
            return List.of();
        }
        Map<ItemInfo, T> offers = new LinkedHashMap<>();
        // With full knowledge every mapped item is scanned; otherwise only the entries the player
        // has learned are scanned.
        Collection<ItemInfo> entries = knowledge.hasFullKnowledge()
                ? EMCMappingHandler.getMappedItems()
                : knowledge.getKnowledge();
        for (ItemInfo entry : entries) {
            if (!wanted.test(entry.getItem())) {
                continue;
            }
            ItemStack stack = entry.createStack();
            // Stacks where m_41783_ is null and m_41763_ is false are used as created; all others
            // go through Util.cleanStack before their identity is taken.
            ItemStack target = stack.m_41783_() == null && !stack.m_41763_()
                    ? stack : Util.cleanStack(stack);
            ItemInfo identity = ItemInfo.fromStack(target);
            // The first entry with a given normalized identity wins, and later duplicates are
            // skipped before they are priced.
            if (offers.containsKey(identity)) {
                continue;
            }
            long cost = unitValue(knowledge, target);
            // unitValue returns 0 for stacks it refuses or cannot price, so those never become
            // offers.
            if (cost <= 0) {
                continue;
            }
            BigInteger unit = BigInteger.valueOf(cost);
            // An item is offered only if one unit fits the balance; for example, a balance of 100
            // offers an item worth 64 but not one worth 128.
            if (balance.compareTo(unit) >= 0) {
                offers.put(identity, make.apply(target, unit));
            }
        }
        // The copy keeps first-seen order from the LinkedHashMap.
        return List.copyOf(offers.values());
    }

    @Override
    public Optional<RSICraftingMaterialSources.Reservation> reserve(
            RSICraftingMaterialSources.Context context,
            RSICraftingMaterialSources.Allocation allocation,
            List<RSICraftingMaterialSources.Allocation> previouslyPlanned) {
        ServerPlayer player = context.player();
        IKnowledgeProvider knowledge = provider(player);
        // Counts above Integer.MAX_VALUE are refused because EmcReservation stores the count as an
        // int.
        if (knowledge == null || allocation.count() > Integer.MAX_VALUE) {
            return Optional.empty();
        }
        ItemStack target = allocation.target();
        long unitValue = unitValue(knowledge, target);
        if (unitValue == 0) {
            return Optional.empty();
        }
        // BigInteger keeps unit value times count exact where a long product could overflow.
        BigInteger allocationCost = cost(unitValue, allocation.count());
        BatchQuote batch = batches.computeIfAbsent(context, ignored -> new BatchQuote());
        BigInteger alreadyPlanned = batch.total;
        // The cached total is reused only when previouslyPlanned is non-empty and its size matches
        // the size recorded by the last successful reserve. Otherwise each prior allocation is
        // re-priced, and a prior that can no longer be priced refuses this reservation too.
        if (previouslyPlanned.isEmpty() || batch.size != previouslyPlanned.size()) {
            alreadyPlanned = BigInteger.ZERO;
            for (RSICraftingMaterialSources.Allocation prior : previouslyPlanned) {
                long priorValue = unitValue(knowledge, prior.target());
                if (priorValue == 0) {
                    return Optional.empty();
                }
                alreadyPlanned = alreadyPlanned.add(cost(priorValue, prior.count()));
            }
        }
        BigInteger planned = alreadyPlanned.add(allocationCost);
        // For example, a balance of 1000 with 600 already planned refuses an allocation of 5 at
        // 100 each, since the planned total of 1100 exceeds 1000.
        if (knowledge.getEmc().compareTo(planned) < 0) {
            return Optional.empty();
        }
        // The next reserve call in this context is expected to pass one more prior allocation, so
        // recording size plus one lets it reuse planned as its total.
        batch.size = previouslyPlanned.size() + 1;
        batch.total = planned;
        return Optional.of(new EmcReservation(player, target, (int) allocation.count(),
                unitValue, allocationCost, planned, batch));
    }

    static IKnowledgeProvider provider(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        // Returns null when there is no server, when m_18695_ is false or when the player holds no
        // tablet; every caller treats null as unavailable.
        if (server == null || !server.m_18695_()
                || !PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            return null;
        }
        return Util.getKnowledgeProvider(player);
    }

    static long unitValue(IKnowledgeProvider knowledge, ItemStack stack) {
        // A 0 return means unpriceable to all callers in this package, which skip or refuse such
        // stacks.
        if (stack.m_41619_()
                || stack.m_41763_() && (stack.m_41793_() || stack.m_41773_() > 0 || stack.m_41788_())) {
            return 0;
        }
        ItemStack target = Util.cleanStack(stack);
        // The stack must keep its ItemInfo identity and capability compatibility after cleanStack
        // and must be known to the player; otherwise it is not priced.
        if (target.m_41619_()
                || !ItemInfo.fromStack(stack).equals(ItemInfo.fromStack(target))
                || !stack.areCapsCompatible(target)
                || !knowledge.hasKnowledge(stack)) {
            return 0;
        }
        // Negative values from the proxy are clamped to 0 and so are treated as unpriceable.
        return Math.max(0, IEMCProxy.INSTANCE.getValue(stack));
    }

    private static BigInteger cost(long unitValue, long count) {
        return BigInteger.valueOf(unitValue).multiply(BigInteger.valueOf(count));
    }

    /**
     * Returns false only when setting the new balance throws; a failed sync still returns true
     * because the balance has already changed.
     */
    static boolean debitEmc(ServerPlayer player, IKnowledgeProvider knowledge, BigInteger cost) {
        try {
            // The subtraction has no floor here; commit calls this only after validProvider has
            // confirmed the balance covers cost.
            knowledge.setEmc(knowledge.getEmc().subtract(cost));
        } catch (RuntimeException failure) {
            Main.Logger.warn("Could not confirm an RSI EMC debit for {}",
                    player.m_20148_(), failure);
            return false;
        }
        try {
            // The debit has already happened; a sync failure is only logged.
            knowledge.syncEmc(player);
        } catch (RuntimeException failure) {
            Main.Logger.warn("Could not sync EMC after an RSI debit for {}",
                    player.m_20148_(), failure);
        }
        return true;
    }

    private static final class BatchQuote {
        int size;
        BigInteger total = BigInteger.ZERO;
    }

    private static final class EmcReservation implements RSICraftingMaterialSources.Reservation {
        private final ServerPlayer player;
        private final ItemStack target;
        private final int count;
        private final long unitValue;
        private final BigInteger cost;
        /**
         * The cumulative planned total, including this allocation, at the time of reserve.
         */
        private final BigInteger batchCostSoFar;
        private final BatchQuote batch;
        private boolean closed;

        private EmcReservation(ServerPlayer player, ItemStack target, int count, long unitValue,
                               BigInteger cost, BigInteger batchCostSoFar, BatchQuote batch) {
            this.player = player;
            this.target = target;
            this.count = count;
            this.unitValue = unitValue;
            this.cost = cost;
            this.batchCostSoFar = batchCostSoFar;
            this.batch = batch;
        }

        /**
         * Returns null once closed, when the provider is gone, when the item's price has changed
         * since reserve, or when the balance is below minimumBalance.
         */
        private IKnowledgeProvider validProvider(BigInteger minimumBalance) {
            if (closed) {
                return null;
            }
            IKnowledgeProvider provider = provider(player);
            if (provider == null || unitValue(provider, target) != unitValue
                    || provider.getEmc().compareTo(minimumBalance) < 0) {
                return null;
            }
            return provider;
        }

        @Override
        public boolean validate() {
            // validate checks the balance against the whole batch total up to this allocation,
            // while commit checks only this reservation's own cost.
            return validProvider(batchCostSoFar) != null;
        }

        @Override
        public RSICraftingMaterialSources.Extraction commit() {
            IKnowledgeProvider provider = validProvider(cost);
            // Releasing first makes any later commit return an empty extraction and resets the
            // batch cache whatever the outcome.
            release();
            if (provider == null) {
                return new RSICraftingMaterialSources.Extraction(List.of(), false);
            }
            // The items are built before the debit; if the debit throws, an empty list with the
            // flag set to true is returned instead.
            RSICraftingMaterialSources.Extraction delivered = new RSICraftingMaterialSources.Extraction(
                    List.of(target.m_255036_(count)), false);
            return debitEmc(player, provider, cost)
                    ? delivered
                    : new RSICraftingMaterialSources.Extraction(List.of(), true);
        }

        @Override
        public void release() {
            // Repeated release calls do nothing after the first.
            if (closed) {
                return;
            }
            closed = true;
            // A size of -1 never equals a list size, so the next reserve in this context re-prices
            // all prior allocations.
            batch.size = -1;
            batch.total = BigInteger.ZERO;
        }
    }
}
