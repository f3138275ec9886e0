/*
 * Handles a client request to place one item into an output slot of the open Arcane Transmutation
 * Tablet menu. The server writes the cleaned stack only after all of these checks pass: the open
 * menu is a tablet owned by the sender that passes m_6875_, the slot index is in range, the stack
 * is not empty, the item has a positive EMC value the sender knows, and the inventory holds at
 * least that much EMC.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;

import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record PacketArcaneTransmutationTabletOutputUpdate(int index, ItemStack stack) implements IPacket {

    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null || !(player.f_36096_ instanceof ContainerArcaneTransmutationTablet menu) ||
                menu.getPlayer() != player || !menu.m_6875_(player)) {
            return;
        }
        // Output slots are indexed 0 to 15. A null or empty stack is dropped here, before any EMC
        // lookup.
        if (this.index < 0 || this.index >= 16 || this.stack == null || this.stack.m_41619_()) {
            return;
        }

        // The EMC value, the knowledge check and the write all use this result, not the stack as
        // sent: one of the item with only the tag data that knowledge keeps.
        ItemStack result = Util.cleanStack(this.stack);
        long emc = IEMCProxy.INSTANCE.getValue(result);
        if (emc <= 0L || !menu.getProvider().hasKnowledge(result)) {
            return;
        }
        // The available EMC must cover one item's value. With emc 100, an available 99 rejects the
        // request and 100 accepts it.
        if (menu.transmutationInventory.getAvailableEmc().compareTo(BigInteger.valueOf(emc)) < 0) {
            return;
        }
        menu.transmutationInventory.writeIntoOutputSlot(this.index, result);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(this.index);
        buffer.m_130055_(this.stack);
    }

    public static PacketArcaneTransmutationTabletOutputUpdate decode(FriendlyByteBuf buffer) {
        return new PacketArcaneTransmutationTabletOutputUpdate(buffer.m_130242_(), buffer.m_130267_());
    }
}
