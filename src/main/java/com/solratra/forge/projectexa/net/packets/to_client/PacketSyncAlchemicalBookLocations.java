/*
 * Carries a refreshed list of Alchemical Book destinations and an edit flag from server to client,
 * where ClientSideHandler applies it. The location list is written and read with the helpers of
 * PacketOpenAlchemicalBookGUI, so both packets share one wire format for it.
 */
package com.solratra.forge.projectexa.net.packets.to_client;

import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations.TeleportLocation;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.util.ClientSideHandler;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * New destination list for an open Alchemical Book screen.
 */
public record PacketSyncAlchemicalBookLocations(List<TeleportLocation> locations, boolean canEdit) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        ClientSideHandler.handleSyncAlchemicalBookLocations(this);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        PacketOpenAlchemicalBookGUI.writeLocations(buffer, this.locations);
        buffer.writeBoolean(this.canEdit);
    }

    public static PacketSyncAlchemicalBookLocations decode(FriendlyByteBuf buffer) {
        // Java evaluates constructor arguments left to right, so the list is read before the
        // boolean, matching the order encode writes them.
        return new PacketSyncAlchemicalBookLocations(PacketOpenAlchemicalBookGUI.readLocations(buffer), buffer.readBoolean());
    }
}
