// Stand-in for RSI's RSICraftingMaterialSources: the registered material sources a crafting plan asks for what it lacks.
package com.huanghuang.rsintegration.api;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class RSICraftingMaterialSources {
    public static final Map<ResourceLocation, Source> SOURCES = new LinkedHashMap<>();
    public static void register(ResourceLocation id, RSIPlanExtensions.Source after, Source source) { SOURCES.put(id, source); }
    public static List<ItemStack> supply(ServerPlayer player, List<ItemStack> missing) {
        Context context = new Context(player, missing.stream().map(ItemStack::getItem).collect(Collectors.toSet()));
        Map<Source, List<Allocation>> planned = new HashMap<>();
        List<Reservation> reservations = new ArrayList<>();
        for (ItemStack need : missing) {
            Reservation reservation = null;
            for (Source source : SOURCES.values()) {
                Offer offer = source.snapshot(context).offers().stream().filter(o -> ItemStack.isSameItemSameTags(o.target(), need) && o.available() >= need.getCount()).findFirst().orElse(null);
                if (offer == null) continue;
                Allocation allocation = new Allocation(offer.target(), need.getCount());
                List<Allocation> prior = planned.computeIfAbsent(source, s -> new ArrayList<>());
                reservation = source.reserve(context, allocation, List.copyOf(prior)).orElse(null);
                if (reservation != null) { prior.add(allocation); break; }
            }
            if (reservation == null) { reservations.forEach(Reservation::release); return List.of(); }
            reservations.add(reservation);
        }
        if (!reservations.stream().allMatch(Reservation::validate)) { reservations.forEach(Reservation::release); return List.of(); }
        List<ItemStack> supplied = new ArrayList<>();
        for (Reservation reservation : reservations) supplied.addAll(reservation.commit().stacks());
        return supplied;
    }
    public interface Source {
        Snapshot snapshot(Context context);
        Optional<Reservation> reserve(Context context, Allocation allocation, List<Allocation> previouslyPlanned);
    }
    public interface Reservation {
        boolean validate();
        Extraction commit();
        void release();
    }
    public record Context(ServerPlayer player, Set<Item> itemTypes) {}
    public record Offer(ItemStack target, long available, ResourceLocation sourceId, BigInteger unitCost) {}
    public record Snapshot(Map<ResourceLocation, BigInteger> balances, List<Offer> offers) {
        public static final Snapshot EMPTY = new Snapshot(Map.of(), List.of());
    }
    public record Allocation(ItemStack target, long count) {}
    public record Extraction(List<ItemStack> stacks, boolean indeterminate) {}
}
