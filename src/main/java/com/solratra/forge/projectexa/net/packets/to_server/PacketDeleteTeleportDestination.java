/*
 * Deletes a named destination from the Alchemical Book when the sender holds a book in the given
 * hand, then calls sync so the open screen shows the updated list.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkEvent;

/**
 * Removes a saved destination from the Alchemical Book held in hand.
 */
public record PacketDeleteTeleportDestination(InteractionHand hand, String name) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        // Unlike the create packet, the name is not checked for blank or BACK here; removeLocation
        // receives it as sent.
        if (player == null || !CapabilityAlchemicalBookLocations.holdsBook(player, this.hand)) {
            return;
        }
        CapabilityAlchemicalBookLocations.removeLocation(player, this.name);
        PacketTeleportToDestination.sync(player);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130068_(this.hand);
        // The name is capped at 64 characters both ways, matching the other book packets.
        buffer.m_130072_(this.name, 64);
    }

    public static PacketDeleteTeleportDestination decode(FriendlyByteBuf buffer) {
        return new PacketDeleteTeleportDestination(buffer.m_130066_(InteractionHand.class), buffer.m_130136_(64));
    }
}
