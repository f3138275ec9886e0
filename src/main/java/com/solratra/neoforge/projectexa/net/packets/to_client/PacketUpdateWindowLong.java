/*
 * A server-to-client message that sets one long property, by index, on the open synced menu.
 */
package com.solratra.neoforge.projectexa.net.packets.to_client;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.gui.container.ISyncedContainer;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sets a long property of the open menu. Dropped when another menu is open.
 */
public record PacketUpdateWindowLong(int containerId, int property, long value) implements IPacket {
    public static final CustomPacketPayload.Type<PacketUpdateWindowLong> TYPE = new CustomPacketPayload.Type<>(Main.rl("update_window_long"));
    /**
     * VAR_LONG keeps small values short. A negative value takes ten bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketUpdateWindowLong> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, PacketUpdateWindowLong::containerId,
            ByteBufCodecs.VAR_INT, PacketUpdateWindowLong::property,
            ByteBufCodecs.VAR_LONG, PacketUpdateWindowLong::value,
            PacketUpdateWindowLong::new
    );

    @Override
    public void handle(IPayloadContext context) {
        // A mismatched id, or a menu that is not an ISyncedContainer, drops the message.
        if (context.player().containerMenu.containerId == containerId
                && context.player().containerMenu instanceof ISyncedContainer menu) {
            menu.updateLong(property, value);
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
