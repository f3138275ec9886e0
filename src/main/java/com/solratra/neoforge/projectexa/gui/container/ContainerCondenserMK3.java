/*
 * Shared base of the two condenser MK3 menus: it lays out slot grids and the player inventory for
 * the subclasses, and copies three values from the block entity to the client. On the server,
 * broadcastChanges compares the condenser's lock, its stored EMC and the lock's EMC value with the
 * last copies, and sends one packet for each value that changed. On the client, where condenser is
 * null, the ISyncedContainer callbacks store what arrives. getProgress then divides the stored EMC
 * by that value for the screen.
 */
package com.solratra.neoforge.projectexa.gui.container;

import com.solratra.neoforge.projectexa.block.entity.BlockEntityCondenserMK3;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketUpdateCondenserLock;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketUpdateWindowBigInteger;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketUpdateWindowLong;

import java.math.BigInteger;

import javax.annotation.Nullable;

import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * What both condenser MK3 menus share: the player's inventory, and the lock, stored EMC and lock
 * value, which the server sends when they change so the screen can show the progress.
 */
public abstract class ContainerCondenserMK3 extends AbstractContainerMenu implements ISyncedContainer {
    /**
     * Property ids for the BigInteger and long packets; each update method reacts only to its own
     * id.
     */
    public static final int STORED = 0;
    public static final int VALUE = 1;
    private final Player player;
    @Nullable
    protected final BlockEntityCondenserMK3 condenser;
    /**
     * Held as a copy of the block's stack, so later changes to that stack show up as a difference
     * on the next comparison.
     */
    private ItemStack lock = ItemStack.EMPTY;
    private BigInteger stored = BigInteger.ZERO;
    private long value;

    protected ContainerCondenserMK3(MenuType<?> type, int containerId, Inventory playerInventory, @Nullable BlockEntityCondenserMK3 condenser) {
        super(type, containerId);
        this.player = playerInventory.player;
        this.condenser = condenser;
    }

    /**
     * Adds three rows of nine slots over the container, starting at slot first.
     */
    protected void addGrid(Container container, int first, int y, boolean mayPlace) {
        // Slot i goes to column i % 9 and row i / 9, 18 pixels apart; e.g. i = 10 lands at x = 8 +
        // 18 = 26, y + 18, backed by container slot first + 10.
        for (int i = 0; i < 27; i++) {
            addSlot(new Slot(container, first + i, 8 + i % 9 * 18, y + i / 9 * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    // Captured once per grid: false gives a grid that accepts no inserted stacks.
                    return mayPlace;
                }
            });
        }
    }

    protected void addPlayerInventory(Inventory inventory, int y) {
        // Inventory slots 9 to 35 form the three main rows; the hotbar, slots 0 to 8, follows at y
        // + 58, which leaves a 4 pixel gap below the third row that ends at y + 54.
        addGrid(inventory, 9, y, true);
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, y + 58));
    }

    public ItemStack getLock() {
        return lock;
    }

    /**
     * How far the stored EMC is towards the next copy, from 0 to 1.
     */
    public float getProgress() {
        // A value of zero or less shows no progress; otherwise the ratio is capped at 1, e.g.
        // stored 50 against value 200 gives 0.25, and stored 300 gives 1.
        return value <= 0 ? 0 : Math.min(1F, stored.floatValue() / value);
    }

    @Override
    public boolean stillValid(Player player) {
        return player.isAlive();
    }

    @Override
    public void broadcastChanges() {
        // Vanilla slot sync runs first; everything after it is server-only and needs the block
        // entity.
        super.broadcastChanges();
        if (condenser == null || !(player instanceof ServerPlayer serverPlayer)) return;
        ItemStack target = condenser.getLock();
        // ItemStack.matches compares item, count and components, so a change in count alone also
        // resends the lock.
        if (!ItemStack.matches(target, lock)) {
            lock = target.copy();
            PacketDistributor.sendToPlayer(serverPlayer, new PacketUpdateCondenserLock(containerId, lock));
        }
        if (!condenser.getStoredEmc().equals(stored)) {
            stored = condenser.getStoredEmc();
            PacketDistributor.sendToPlayer(serverPlayer, new PacketUpdateWindowBigInteger(containerId, STORED, stored));
        }
        // Derived from the current lock on every call rather than only when the lock changes, so a
        // change in the item's EMC value is still picked up.
        long targetValue = IEMCProxy.INSTANCE.getValue(target);
        if (targetValue != value) {
            value = targetValue;
            PacketDistributor.sendToPlayer(serverPlayer, new PacketUpdateWindowLong(containerId, VALUE, value));
        }
    }

    @Override
    public void updateLong(int property, long value) {
        if (property == VALUE) this.value = value;
    }

    @Override
    public void updateBigInteger(int property, BigInteger value) {
        if (property == STORED) stored = value;
    }

    @Override
    public void updateLock(ItemStack lock) {
        // Kept as received; this is the client copy that getLock returns to the screen.
        this.lock = lock;
    }
}
