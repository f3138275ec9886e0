// Stand-in for RSI's RSIItemRetrieval: pulls items from the player's linked network; the stand-in world has no network.
package com.huanghuang.rsintegration.api;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class RSIItemRetrieval {
    public static Result retrieve(Request request) { return new Result(0, true, Status.NO_NETWORK); }
    public sealed interface Destination {}
    public record Inventory() implements Destination {}
    public record Cursor(int menuId) implements Destination {}
    public record SelectedHotbar(int slot) implements Destination {}
    public enum Scene { JEI, WORLD_PICK }
    public enum Intent { SINGLE, STACK, TOP_UP }
    public enum Fallback { ENABLED, DISABLED }
    public enum Status { DELIVERED, NO_NETWORK, NO_PERMISSION, NO_SPACE, OUT_OF_STOCK, FAILED }
    public record Request(ServerPlayer player, ItemStack template, int maxCount, Scene scene, Intent intent, Destination destination, Fallback fallback) {}
    public record Result(int deliveredCount, boolean confirmedZeroDelivery, Status status) {}
}
