/*
 * Empty request that sends a book-holding player back to the saved "@back" location.
 * StreamCodec.unit always decodes to the one instance passed in, since there is no payload. handle
 * looks up "@back" through TeleportLocations.find and, if present, teleports there; teleport first
 * saves the current spot as the new "@back", so two requests in a row swap between the two points.
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.TeleportLocation;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Teleports the player back to where the last book teleport started; the current position
 * becomes the new "@back".
 */
public record PacketTeleportBack() implements IPacket {
    public static final CustomPacketPayload.Type<PacketTeleportBack> TYPE = new CustomPacketPayload.Type<>(Main.rl("teleport_back"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketTeleportBack> STREAM_CODEC = StreamCodec.unit(new PacketTeleportBack());

    @Override
    public void handle(IPayloadContext context) {
        // Uses holdsBook rather than allows, because allows rejects the reserved "@back" name this
        // request needs.
        if (context.player() instanceof ServerPlayer player && TeleportLocations.holdsBook(player)) {
            TeleportLocations.find(player, TeleportLocation.BACK).ifPresent(location -> TeleportLocations.teleport(player, location));
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
