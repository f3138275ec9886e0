/*
 * A server-to-client message that sets one int property, by index, on the open menu through the
 * menu's own setData.
 */
package com.solratra.neoforge.projectexa.net.packets.to_client;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sets an int property of the open menu through its container data, without vanilla's short
 * limit. Dropped when another menu is open.
 */
public record PacketUpdateWindowInt(int containerId, int property, int value) implements IPacket {
    public static final CustomPacketPayload.Type<PacketUpdateWindowInt> TYPE = new CustomPacketPayload.Type<>(Main.rl("update_window_int"));
    /**
     * The id and index are variable-length ints, while the value is a fixed four-byte int, so a
     * negative value costs four bytes instead of five.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketUpdateWindowInt> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, PacketUpdateWindowInt::containerId,
            ByteBufCodecs.VAR_INT, PacketUpdateWindowInt::property,
            ByteBufCodecs.INT, PacketUpdateWindowInt::value,
            PacketUpdateWindowInt::new
    );

    @Override
    public void handle(IPayloadContext context) {
        // Unlike the long and BigInteger messages, this needs no ISyncedContainer. Any menu with
        // the matching id takes the value.
        if (context.player().containerMenu.containerId == containerId) {
            context.player().containerMenu.setData(property, value);
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
