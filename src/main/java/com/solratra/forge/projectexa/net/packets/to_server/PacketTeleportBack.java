/*
 * Moves the sender to the "@back" destination of the Alchemical Book held in the given hand. It
 * reuses PacketTeleportToDestination.teleport, which refuses a back place in another dimension and
 * sends the updated list afterwards.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkEvent;

/**
 * Teleports the sender back to "@back", the place of the last teleport.
 */
public record PacketTeleportBack(InteractionHand hand) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        // Nothing happens if no book is in that hand, or if no "@back" entry exists yet, since
        // teleport returns on a missing name.
        if (player != null && CapabilityAlchemicalBookLocations.holdsBook(player, this.hand)) {
            PacketTeleportToDestination.teleport(player, CapabilityAlchemicalBookLocations.BACK);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130068_(this.hand);
    }

    public static PacketTeleportBack decode(FriendlyByteBuf buffer) {
        return new PacketTeleportBack(buffer.m_130066_(InteractionHand.class));
    }
}
