// Stand-in for RSI's StorageRestockSupport: finds the player's linked network; the stand-in world has none.
package com.huanghuang.rsintegration.storage;

import com.huanghuang.rsintegration.crafting.endpoint.CraftStorageEndpoint;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class StorageRestockSupport {
    public static Optional<CraftStorageEndpoint> resolve(ServerPlayer player) { return Optional.empty(); }
    public static boolean canExtract(CraftStorageEndpoint endpoint, ServerPlayer player) { return false; }
    public static Extraction extractOutcome(CraftStorageEndpoint endpoint, ServerPlayer player, ItemStack template, int maxCount) { return new Extraction(ItemStack.EMPTY, true); }
    public record Extraction(ItemStack stack, boolean confirmedMissing) {}
}
