package com.solratra.neoforge.projectexa.util;

import java.math.BigInteger;

import javax.annotation.Nullable;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.api.proxy.ITransmutationProxy;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.PlayerMainInvWrapper;

/**
 * Shared helpers for EMC purchases and inventory handling.
 */
public final class Util {
    private Util() {
    }

    /**
     * One item in the form ProjectE prices and learns: only persistent components are kept. Empty
     * for an empty stack.
     */
    public static ItemStack cleanStack(ItemStack stack) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        return IEMCProxy.INSTANCE.getPersistentInfo(ItemInfo.fromStack(stack)).createStack();
    }

    @Nullable
    public static IKnowledgeProvider getKnowledgeProvider(@Nullable Player player) {
        return player == null ? null : ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID());
    }

    /**
     * True when both stacks hold the same item with the same components; counts are ignored.
     */
    public static boolean areStacksEqual(HolderLookup.Provider registries, ItemStack a, ItemStack b) {
        return ItemStack.isSameItemSameComponents(a, b);
    }

    /**
     * Clamps to the int range, so an EMC balance above Integer.MAX_VALUE counts as that.
     */
    public static int safeIntValue(BigInteger value) {
        return value.max(BigInteger.valueOf(Integer.MIN_VALUE)).min(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
    }

    /**
     * Clamps to the long range, like safeIntValue.
     */
    public static long safeLongValue(BigInteger value) {
        return value.max(BigInteger.valueOf(Long.MIN_VALUE)).min(BigInteger.valueOf(Long.MAX_VALUE)).longValue();
    }

    /**
     * Stacks the item into the main inventory; what does not fit is dropped when drop is set.
     */
    public static void returnToInventory(Inventory inventory, Player player, ItemStack stack, boolean drop) {
        ItemStack remaining = ItemHandlerHelper.insertItemStacked(new PlayerMainInvWrapper(inventory), stack, false);
        if (drop && !remaining.isEmpty()) player.drop(remaining, false);
    }
}
