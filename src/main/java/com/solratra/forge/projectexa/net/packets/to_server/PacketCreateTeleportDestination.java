/*
 * Adds a named destination to the Alchemical Book and refreshes the client's list. handle drops
 * blank names, the reserved BACK name and senders not holding a book in the given hand. Otherwise
 * setLocation stores the sender's place under the name, and sync sends the new list back.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkEvent;

/**
 * Saves the sender's current place in the Alchemical Book held in hand under name.
 */
public record PacketCreateTeleportDestination(InteractionHand hand, String name) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        // "@back" is kept by the teleports themselves and cannot be written by name.
        if (player == null || this.name.isBlank() || this.name.equals(CapabilityAlchemicalBookLocations.BACK)
                || !CapabilityAlchemicalBookLocations.holdsBook(player, this.hand)) {
            return;
        }
        CapabilityAlchemicalBookLocations.setLocation(player, this.name);
        PacketTeleportToDestination.sync(player);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130068_(this.hand);
        // encode and decode both cap the name at 64 characters, so a longer name cannot travel.
        buffer.m_130072_(this.name, 64);
    }

    public static PacketCreateTeleportDestination decode(FriendlyByteBuf buffer) {
        return new PacketCreateTeleportDestination(buffer.m_130066_(InteractionHand.class), buffer.m_130136_(64));
    }
}
