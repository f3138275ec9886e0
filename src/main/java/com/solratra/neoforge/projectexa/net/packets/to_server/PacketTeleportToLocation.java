/*
 * Carries a location name to the server and teleports a book-holding player to the saved location
 * of that name. handle gates on TeleportLocations.allows, finds the first stored location with an
 * equal name and calls teleport, which records the starting point as "@back".
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Teleports the player to the named location of the book. Names are at most 64 characters;
 * "@back" is reserved.
 */
public record PacketTeleportToLocation(String name) implements IPacket {
    public static final CustomPacketPayload.Type<PacketTeleportToLocation> TYPE = new CustomPacketPayload.Type<>(Main.rl("teleport_to_location"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketTeleportToLocation> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.stringUtf8(64), PacketTeleportToLocation::name,
            PacketTeleportToLocation::new
    );

    @Override
    public void handle(IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player && TeleportLocations.allows(player, name)) {
            // An unknown name, or a location in a dimension the server has not loaded, leaves the
            // player where they are; teleport's boolean result is not used here.
            TeleportLocations.find(player, name).ifPresent(location -> TeleportLocations.teleport(player, location));
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
