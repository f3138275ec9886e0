/*
 * Carries the hand, the destination list and an edit flag from server to client. encode and decode
 * must keep the same field order: hand, locations, then the flag. handle passes the decoded record
 * to the client-side handler. writeLocations and readLocations are package-level, so other packets
 * in this package can reuse the list format.
 */
package com.solratra.forge.projectexa.net.packets.to_client;

import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations.TeleportLocation;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.util.ClientSideHandler;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkEvent;

/**
 * Opens the Alchemical Book screen for the book in hand with its destinations.
 */
public record PacketOpenAlchemicalBookGUI(InteractionHand hand, List<TeleportLocation> locations, boolean canEdit) implements IPacket {
    /**
     * Upper bound on a decoded list, so a bad count cannot make the receiver allocate a huge list.
     */
    private static final int MAX_LOCATIONS = 1024;

    @Override
    public void handle(NetworkEvent.Context context) {
        ClientSideHandler.handleAlchemicalBookOpen(this);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130068_(this.hand);
        writeLocations(buffer, this.locations);
        buffer.writeBoolean(this.canEdit);
    }

    public static PacketOpenAlchemicalBookGUI decode(FriendlyByteBuf buffer) {
        return new PacketOpenAlchemicalBookGUI(buffer.m_130066_(InteractionHand.class), readLocations(buffer), buffer.readBoolean());
    }

    static void writeLocations(FriendlyByteBuf buffer, List<TeleportLocation> locations) {
        // The count goes first so readLocations knows how many entries follow.
        buffer.m_130130_(locations.size());
        locations.forEach(location -> location.write(buffer));
    }

    static List<TeleportLocation> readLocations(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        // A count below zero or above 1024 fails decoding before any list is allocated. For
        // example, 2000 is refused, while 1024 is accepted.
        if (size < 0 || size > MAX_LOCATIONS) {
            throw new DecoderException("Invalid location count: " + size);
        }
        List<TeleportLocation> locations = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Entries are read in the order writeLocations wrote them, so list order survives the
            // trip.
            locations.add(TeleportLocation.read(buffer));
        }
        return locations;
    }
}
