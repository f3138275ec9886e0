package com.solratra.forge.projectexa.item;

import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

/**
 * What a bound warehouse offers its carrier: one slot per item with an EMC value that its owner
 * has learned, holding as many as the owner's EMC pays for. Extracting takes the EMC from the
 * owner. The warehouse is empty while its owner is offline. Nothing can be put in.
 */
public class PersonalEmcWarehouseHandler implements IItemHandler {
    @Nullable
    private final Player owner;
    @Nullable
    private final IKnowledgeProvider knowledge;
    /** Fixed when the handler is made, so a slot keeps naming the same item. */
    private final List<ItemStack> items = new ArrayList<>();

    public PersonalEmcWarehouseHandler(ItemStack warehouse, Player player) {
        this.owner = ItemPersonalEmcWarehouse.getOwner(warehouse).map(id -> findOwner(id, player)).orElse(null);
        this.knowledge = Util.getKnowledgeProvider(owner);
        if (knowledge != null) {
            for (ItemInfo info : knowledge.getKnowledge()) {
                ItemStack item = info.createStack();
                if (IEMCProxy.INSTANCE.getValue(item) > 0) items.add(item);
            }
        }
    }

    /**
     * The carrier when it owns the warehouse, otherwise the owner if logged in to the carrier's
     * server.
     */
    @Nullable
    private static Player findOwner(UUID id, Player player) {
        if (player.getUUID().equals(id)) return player;
        MinecraftServer server = player.level().getServer();
        return server == null ? null : server.getPlayerList().getPlayer(id);
    }

    @Override
    public int getSlots() {
        return items.size();
    }

    /**
     * The count is everything the owner's EMC pays for, so it may exceed the max stack size.
     */
    @Override
    public ItemStack getStackInSlot(int slot) {
        long value = slot < 0 || slot >= items.size() ? 0 : IEMCProxy.INSTANCE.getValue(items.get(slot));
        int count = knowledge == null || value <= 0 ? 0
                : Util.safeIntValue(knowledge.getEmc().divide(BigInteger.valueOf(value)));
        return count <= 0 ? ItemStack.EMPTY : items.get(slot).copyWithCount(count);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return stack;
    }

    /**
     * Hands out at most one stack; unless simulated, the owner pays its EMC value.
     */
    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack available = getStackInSlot(slot);
        int count = Math.min(Math.min(amount, available.getMaxStackSize()), available.getCount());
        if (count <= 0) return ItemStack.EMPTY;
        if (!simulate) {
            BigInteger cost = BigInteger.valueOf(IEMCProxy.INSTANCE.getValue(available)).multiply(BigInteger.valueOf(count));
            knowledge.setEmc(knowledge.getEmc().subtract(cost));
            if (owner instanceof ServerPlayer serverPlayer) knowledge.syncEmc(serverPlayer);
        }
        return available.copyWithCount(count);
    }

    @Override
    public int getSlotLimit(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot).getMaxStackSize() : 0;
    }
}
