package com.solratra.neoforge.projectexa.item;

import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.api.proxy.ITransmutationProxy;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * What a warehouse's owner can get: one slot per learned item with an EMC value, holding as many
 * as the owner's EMC pays for. Extracting spends that EMC; nothing can be inserted. The owner's
 * knowledge is reached on the server while the owner is online, and on the client only for the
 * local player's own warehouse; otherwise the handler has no slots.
 */
public class PersonalEmcWarehouseHandler implements IItemHandler {
    @Nullable
    private final IKnowledgeProvider provider;
    @Nullable
    private final ServerPlayer owner;
    private final List<ItemStack> items = new ArrayList<>();

    public PersonalEmcWarehouseHandler(ItemStack warehouse, Player player) {
        UUID id = ItemPersonalEmcWarehouse.getOwner(warehouse).orElse(null);
        MinecraftServer server = player.level().isClientSide ? null : player.level().getServer();
        owner = id == null || server == null ? null : server.getPlayerList().getPlayer(id);
        boolean reachable = owner != null || id != null && player.level().isClientSide && id.equals(player.getUUID());
        provider = reachable ? ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(id) : null;
        if (provider != null) {
            for (ItemInfo info : provider.getKnowledge()) {
                ItemStack item = info.createStack();
                if (IEMCProxy.INSTANCE.getValue(item) > 0) {
                    items.add(item.copyWithCount(1));
                }
            }
        }
    }

    @Override
    public int getSlots() {
        return items.size();
    }

    /**
     * The count is everything the EMC pays for, so it may exceed the max stack size.
     */
    @Override
    public ItemStack getStackInSlot(int slot) {
        int count = affordable(slot);
        return count <= 0 ? ItemStack.EMPTY : items.get(slot).copyWithCount(count);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return stack;
    }

    /**
     * Gives at most one stack and, unless simulated, takes its EMC value from the owner.
     */
    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack item = items.get(slot);
        int count = Math.min(Math.min(amount, item.getMaxStackSize()), affordable(slot));
        if (count <= 0) {
            return ItemStack.EMPTY;
        }
        if (!simulate && provider != null) {
            BigInteger cost = BigInteger.valueOf(IEMCProxy.INSTANCE.getValue(item)).multiply(BigInteger.valueOf(count));
            provider.setEmc(provider.getEmc().subtract(cost));
            if (owner != null) {
                provider.syncEmc(owner);
            }
        }
        return item.copyWithCount(count);
    }

    @Override
    public int getSlotLimit(int slot) {
        return items.get(slot).getMaxStackSize();
    }

    private int affordable(int slot) {
        long value = IEMCProxy.INSTANCE.getValue(items.get(slot));
        if (provider == null || value <= 0) {
            return 0;
        }
        return Util.safeIntValue(provider.getEmc().divide(BigInteger.valueOf(value)));
    }
}
