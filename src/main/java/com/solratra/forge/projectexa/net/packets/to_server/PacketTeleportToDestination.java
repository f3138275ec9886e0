/*
 * Teleports the sender to a named Alchemical Book destination. handle checks for the book in hand
 * and calls teleport, which the back packet shares; teleport records the current place as BACK,
 * moves the player and calls sync. sync is also used by the create and delete packets to send the
 * current list, with editing allowed, back to the client.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations;
import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations.TeleportLocation;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.net.packets.to_client.PacketSyncAlchemicalBookLocations;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkEvent;

/**
 * Teleports the sender to a saved destination of the Alchemical Book held in hand. The place left
 * behind becomes "@back".
 */
public record PacketTeleportToDestination(InteractionHand hand, String name) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player != null && CapabilityAlchemicalBookLocations.holdsBook(player, this.hand)) {
            teleport(player, this.name);
        }
    }

    /**
     * Destinations in another dimension are refused.
     */
    static void teleport(ServerPlayer player, String name) {
        // Takes the first destination whose name matches exactly; an unknown name yields null and
        // the call ends.
        TeleportLocation target = CapabilityAlchemicalBookLocations.getLocations(player).stream()
                .filter(location -> location.name().equals(name)).findFirst().orElse(null);
        // The saved dimension id must equal the id of the level the player is in now.
        if (target == null || !target.dimension().equals(player.m_9236_().m_46472_().m_135782_())) {
            return;
        }
        // The target is found before BACK is rewritten, so teleporting to BACK still goes to the
        // place stored before this call.
        CapabilityAlchemicalBookLocations.setLocation(player, CapabilityAlchemicalBookLocations.BACK);
        // x and z are offset by 0.5 to land on the block's centre: a saved (10, 64, -3) becomes
        // (10.5, 64, -2.5).
        player.m_6021_(target.pos().m_123341_() + 0.5D, target.pos().m_123342_(), target.pos().m_123343_() + 0.5D);
        sync(player);
    }

    static void sync(ServerPlayer player) {
        // canEdit is always true on this path.
        PacketHandler.sendTo(new PacketSyncAlchemicalBookLocations(CapabilityAlchemicalBookLocations.getLocations(player), true), player);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130068_(this.hand);
        buffer.m_130072_(this.name, 64);
    }

    public static PacketTeleportToDestination decode(FriendlyByteBuf buffer) {
        return new PacketTeleportToDestination(buffer.m_130066_(InteractionHand.class), buffer.m_130136_(64));
    }
}
