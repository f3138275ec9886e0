/*
 * Carries a location name to the server, where every saved location with that name is removed from
 * the player's book locations. handle checks the request through TeleportLocations.allows, works
 * on the fresh list from TeleportLocations.get and writes it back only when something changed.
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
 * Removes the named location from the book's locations. Names are at most 64 characters; "@back"
 * is reserved.
 */
public record PacketDeleteTeleportLocation(String name) implements IPacket {
    public static final CustomPacketPayload.Type<PacketDeleteTeleportLocation> TYPE = new CustomPacketPayload.Type<>(Main.rl("delete_teleport_location"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketDeleteTeleportLocation> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.stringUtf8(64), PacketDeleteTeleportLocation::name,
            PacketDeleteTeleportLocation::new
    );

    @Override
    public void handle(IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player && TeleportLocations.allows(player, name)) {
            // get returns a new ArrayList, so removeIf changes nothing stored until set is called.
            var locations = TeleportLocations.get(player);
            // When no name matches, set is skipped, so nothing is stored and no sync packet goes
            // out; deleting "home" twice syncs only the first time.
            if (locations.removeIf(location -> location.name().equals(name))) TeleportLocations.set(player, locations);
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
