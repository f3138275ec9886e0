// Stand-in for RSI's RSIAutoEatFoodSources: the registered food sources auto-eat takes food from.
package com.huanghuang.rsintegration.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class RSIAutoEatFoodSources {
    public static final Map<ResourceLocation, Source> SOURCES = new LinkedHashMap<>();
    public static boolean register(ResourceLocation id, Source source) { return SOURCES.putIfAbsent(id, source) == null; }
    public static ItemStack takeFood(ServerPlayer player, Set<Item> wantedItems) {
        Context context = new Context(player, wantedItems);
        for (Source source : SOURCES.values()) {
            for (ItemStack candidate : source.candidates(context)) {
                TakeResult result = source.takeOne(context, candidate);
                if (result instanceof TakeResult.Taken taken) return taken.stack();
                if (result instanceof TakeResult.Indeterminate) return ItemStack.EMPTY;
            }
        }
        return ItemStack.EMPTY;
    }
    public interface Source {
        List<ItemStack> candidates(Context context);
        TakeResult takeOne(Context context, ItemStack exactTemplate);
    }
    public record Context(ServerPlayer player, Set<Item> wantedItems) {}
    public sealed interface TakeResult {
        record Taken(ItemStack stack) implements TakeResult {}
        record Unavailable() implements TakeResult {}
        record Indeterminate() implements TakeResult {}
    }
}
