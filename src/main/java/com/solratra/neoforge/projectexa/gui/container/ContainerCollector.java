/*
 * Builds the collector menu for one tier and keeps the client's copy of the stored EMC matched to
 * the server's. On the server the menu holds the block entity, and each broadcastChanges compares
 * its stored EMC with the last value sent, sending a PacketUpdateWindowBigInteger only when it
 * differs. On the client the collector is null, and updateBigInteger writes the received value.
 * The per-tick generation is never sent, since both sides compute it from the tier.
 */
package com.solratra.neoforge.projectexa.gui.container;

import com.solratra.neoforge.projectexa.block.entity.BlockEntityCollector;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketUpdateWindowBigInteger;
import com.solratra.neoforge.projectexa.registries.MenuTypes;

import java.math.BigInteger;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * A collector's menu, without slots: it shows the EMC stored and gathered per tick. The server
 * sends the stored EMC when it changes.
 */
public class ContainerCollector extends AbstractContainerMenu implements ISyncedContainer {
    /**
     * Property id carried in the packet; updateBigInteger only accepts this id, so the sender and
     * receiver must use the same constant.
     */
    public static final int STORED = 0;
    private final Player player;
    private final int tier;
    @Nullable
    private final BlockEntityCollector collector;
    /**
     * Last value sent on the server, or last value received on the client; both start at zero, so
     * a collector still at zero sends nothing.
     */
    private BigInteger stored = BigInteger.ZERO;

    /**
     * Client-side path: only the tier is known, and with a null collector broadcastChanges never
     * sends.
     */
    public ContainerCollector(int containerId, Inventory playerInventory, int tier) {
        this(containerId, playerInventory, tier, null);
    }

    /**
     * Server-side path: the tier comes from the block entity, so the menu type matches the
     * collector.
     */
    public ContainerCollector(int containerId, Inventory playerInventory, BlockEntityCollector collector) {
        this(containerId, playerInventory, collector.getTier(), collector);
    }

    private ContainerCollector(int containerId, Inventory playerInventory, int tier, @Nullable BlockEntityCollector collector) {
        super(type(tier), containerId);
        this.player = playerInventory.player;
        this.tier = tier;
        this.collector = collector;
    }

    /**
     * Tier 1 and tier 2 pick their own menu types; every other value, such as 3 or 0, falls
     * through to the tier 3 type.
     */
    private static MenuType<ContainerCollector> type(int tier) {
        return (tier == 1 ? MenuTypes.COLLECTOR_TIER_1 : tier == 2 ? MenuTypes.COLLECTOR_TIER_2 : MenuTypes.COLLECTOR_TIER_3).get();
    }

    public BigInteger getStoredEmc() {
        return stored;
    }

    /**
     * Computed from the tier on whichever side asks, so a tier 2 menu reports generation(2) on
     * both client and server without a packet.
     */
    public BigInteger getGeneratedEmc() {
        return BlockEntityCollector.generation(tier);
    }

    @Override
    public boolean stillValid(Player player) {
        return player.isAlive();
    }

    @Override
    public void broadcastChanges() {
        // BigInteger.equals compares values, so a collector still holding 500 after 500 was last
        // sent sends nothing; the ServerPlayer test keeps packets to the server side.
        if (collector != null && player instanceof ServerPlayer serverPlayer && !collector.getStoredEmc().equals(stored)) {
            stored = collector.getStoredEmc();
            PacketDistributor.sendToPlayer(serverPlayer, new PacketUpdateWindowBigInteger(containerId, STORED, stored));
        }
    }

    /**
     * The collector syncs no long properties.
     */
    @Override
    public void updateLong(int property, long value) {
    }

    @Override
    public void updateBigInteger(int property, BigInteger value) {
        if (property == STORED) stored = value;
    }

    /**
     * A collector has no lock, so a lock update is ignored.
     */
    @Override
    public void updateLock(ItemStack lock) {
    }
}
