// Stand-in for RSI's RSIItemRetrieval: pulls items from the player's linked network into the requested destination, else asks the registered fallbacks when the request allows.
package com.huanghuang.rsintegration.api;

import com.huanghuang.rsintegration.crafting.endpoint.CraftStorageEndpoint;
import com.huanghuang.rsintegration.storage.StorageRestockSupport;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.wrapper.PlayerMainInvWrapper;

public final class RSIItemRetrieval {
    public static Result retrieve(Request request) {
        Result result = pull(request);
        if (result.deliveredCount() > 0 || !result.confirmedZeroDelivery() || request.fallback() != Fallback.ENABLED) return result;
        Destination to = request.destination();
        RSIItemRetrievalFallback.Request asked = new RSIItemRetrievalFallback.Request(request.player(), RSIItemRetrievalFallback.Scene.valueOf(request.scene().name()),
                to instanceof Cursor ? RSIItemRetrievalFallback.Destination.CURSOR : to instanceof SelectedHotbar ? RSIItemRetrievalFallback.Destination.SELECTED_HOTBAR_SLOT : RSIItemRetrievalFallback.Destination.PLAYER_INVENTORY,
                to instanceof Cursor c ? c.menuId() : to instanceof SelectedHotbar h ? h.slot() : -1, request.template(), request.maxCount());
        for (var fallback : RSIItemRetrievalFallback.FALLBACKS.values()) {
            if (fallback.apply(asked) instanceof RSIItemRetrievalFallback.Delivered delivered && delivered.count() > 0) return new Result(delivered.count(), false, Status.DELIVERED);
        }
        return result;
    }
    private static Result pull(Request request) {
        ServerPlayer player = request.player();
        CraftStorageEndpoint endpoint = StorageRestockSupport.resolve(player).orElse(null);
        if (endpoint == null) return new Result(0, true, Status.NO_NETWORK);
        if (!StorageRestockSupport.canExtract(endpoint, player)) return new Result(0, true, Status.NO_PERMISSION);
        net.minecraft.world.entity.player.Inventory inventory = player.getInventory();
        Destination to = request.destination();
        ItemStack template = request.template();
        ItemStack current = to instanceof Cursor c ? (c.menuId() == player.f_36096_.f_38840_ ? player.f_36096_.m_142621_() : null)
                : to instanceof SelectedHotbar h ? inventory.getItem(h.slot()) : ItemStack.EMPTY;
        int room = to instanceof Inventory
                ? request.maxCount() - ItemHandlerHelper.insertItemStacked(new PlayerMainInvWrapper(inventory), template.copyWithCount(request.maxCount()), true).getCount()
                : current == null ? 0 : current.isEmpty() ? template.getMaxStackSize()
                : ItemStack.isSameItemSameTags(current, template) ? current.getMaxStackSize() - current.getCount() : 0;
        room = Math.min(room, request.maxCount());
        if (room <= 0) return new Result(0, true, Status.NO_SPACE);
        ItemStack got = StorageRestockSupport.extractOutcome(endpoint, player, template.copyWithCount(1), room).stack();
        if (got.isEmpty()) return new Result(0, true, Status.OUT_OF_STOCK);
        ItemStack merged = current.isEmpty() ? got : current.copyWithCount(current.getCount() + got.getCount());
        if (to instanceof Cursor) player.f_36096_.m_142503_(merged);
        else if (to instanceof SelectedHotbar h) inventory.setItem(h.slot(), merged);
        else ItemHandlerHelper.insertItemStacked(new PlayerMainInvWrapper(inventory), got, false);
        return new Result(got.getCount(), false, Status.DELIVERED);
    }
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
