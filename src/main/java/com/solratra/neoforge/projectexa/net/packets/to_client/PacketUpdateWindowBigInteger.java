/*
 * A server-to-client message that sets one BigInteger property, by index, on the open synced menu.
 * Values too large for long are sent exactly, as decimal text.
 */
package com.solratra.neoforge.projectexa.net.packets.to_client;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.gui.container.ISyncedContainer;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import java.math.BigInteger;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sets a BigInteger property of the open menu; the value travels as a decimal string. Dropped
 * when another menu is open.
 */
public record PacketUpdateWindowBigInteger(int containerId, int property, BigInteger value) implements IPacket {
    public static final CustomPacketPayload.Type<PacketUpdateWindowBigInteger> TYPE = new CustomPacketPayload.Type<>(Main.rl("update_window_big_integer"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketUpdateWindowBigInteger> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, PacketUpdateWindowBigInteger::containerId,
            ByteBufCodecs.VAR_INT, PacketUpdateWindowBigInteger::property,
            ByteBufCodecs.STRING_UTF8.map(BigInteger::new, BigInteger::toString), PacketUpdateWindowBigInteger::value,
            PacketUpdateWindowBigInteger::new
    );

    @Override
    public void handle(IPayloadContext context) {
        // Sent only to the menu with the same container id, and only if it is an ISyncedContainer;
        // otherwise the message is dropped.
        if (context.player().containerMenu.containerId == containerId
                && context.player().containerMenu instanceof ISyncedContainer menu) {
            menu.updateBigInteger(property, value);
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
