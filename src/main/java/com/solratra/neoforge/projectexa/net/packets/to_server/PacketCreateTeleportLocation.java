/*
 * Carries a location name from client to server, where TeleportLocations checks it and saves the
 * player's current position under it. The codec reads at most 64 characters of UTF-8. handle acts
 * only for a server player who holds an alchemical book and names a location that is neither blank
 * nor "@back".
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
 * Saves the player's position under name in the book's locations; an existing name is moved here.
 * Names are at most 64 characters; "@back" is reserved.
 */
public record PacketCreateTeleportLocation(String name) implements IPacket {
    public static final CustomPacketPayload.Type<PacketCreateTeleportLocation> TYPE = new CustomPacketPayload.Type<>(Main.rl("create_teleport_location"));
    /**
     * stringUtf8(64) fails while decoding a longer name, so handle never sees one.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketCreateTeleportLocation> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.stringUtf8(64), PacketCreateTeleportLocation::name,
            PacketCreateTeleportLocation::new
    );

    @Override
    public void handle(IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player && TeleportLocations.allows(player, name)) {
            TeleportLocations.save(player, name);
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
