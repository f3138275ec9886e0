// Stand-in for RSI's RSIItemRetrievalFallback: the registered fallbacks asked when retrieval finds nothing.
package com.huanghuang.rsintegration.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class RSIItemRetrievalFallback {
    public static final Map<ResourceLocation, Function<Request, Result>> FALLBACKS = new LinkedHashMap<>();
    public static void register(ResourceLocation id, Function<Request, Result> fallback) { FALLBACKS.put(id, fallback); }
    public enum Scene { JEI, WORLD_PICK }
    public enum Destination { PLAYER_INVENTORY, SELECTED_HOTBAR_SLOT, CURSOR }
    public record Request(ServerPlayer player, Scene scene, Destination destination, int destinationIndex, ItemStack target, int requestedCount) {}
    public interface Result { Result PASS = new Result() {}; }
    public record Delivered(int count) implements Result {}
}
