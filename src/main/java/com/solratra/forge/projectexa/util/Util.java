package com.solratra.forge.projectexa.util;

import java.math.BigInteger;

import javax.annotation.Nullable;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.api.proxy.ITransmutationProxy;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.wrapper.PlayerMainInvWrapper;

/**
 * Shared helpers for EMC purchases and inventory handling.
 */
public final class Util {
    private Util() {
    }

    /**
     * One item in the form ProjectE prices and learns: only persistent NBT is kept. Empty for an
     * empty stack.
     */
    public static ItemStack cleanStack(ItemStack stack) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        return IEMCProxy.INSTANCE.getPersistentInfo(ItemInfo.fromStack(stack)).createStack();
    }

    @Nullable
    public static IKnowledgeProvider getKnowledgeProvider(@Nullable Player player) {
        return player == null ? null : ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.m_20148_());
    }

    /**
     * Clamps to the int range, so an EMC balance above Integer.MAX_VALUE counts as that.
     */
    public static int safeIntValue(BigInteger value) {
        return value.max(BigInteger.valueOf(Integer.MIN_VALUE)).min(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
    }

    /**
     * Stacks the item into the main inventory, whatever its count. What does not fit is dropped
     * when drop is set, otherwise it is returned.
     */
    public static ItemStack returnToInventory(Inventory inventory, Player player, ItemStack stack, boolean drop) {
        ItemStack remaining = ItemHandlerHelper.insertItemStacked(new PlayerMainInvWrapper(inventory), stack, false);
        if (drop && !remaining.m_41619_()) {
            player.m_36176_(remaining, false);
            return ItemStack.f_41583_;
        }
        return remaining;
    }

    /**
     * The same item with the same tag; counts are not compared.
     */
    public static boolean areStacksEqual(RegistryAccess registryAccess, ItemStack a, ItemStack b) {
        return ItemStack.m_150942_(a, b);
    }
}
