// Stand-in for RSI's CraftStorageEndpoint: a network storage items are inserted into.
package com.huanghuang.rsintegration.crafting.endpoint;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public interface CraftStorageEndpoint {
    InsertResult insert(ServerPlayer player, ItemStack stack, boolean simulate);
    record InsertResult(Optional<ItemStack> remainder) {}
}
