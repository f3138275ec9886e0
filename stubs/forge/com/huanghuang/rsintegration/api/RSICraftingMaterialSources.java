// Stand-in for RSI's RSICraftingMaterialSources: the registered material sources of crafting plans.
package com.huanghuang.rsintegration.api;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class RSICraftingMaterialSources {
    public static final Map<ResourceLocation, Source> SOURCES = new LinkedHashMap<>();
    public static void register(ResourceLocation id, RSIPlanExtensions.Source after, Source source) { SOURCES.put(id, source); }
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
