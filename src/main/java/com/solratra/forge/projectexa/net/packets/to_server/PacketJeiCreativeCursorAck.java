/*
 * Lets the client report whether a creative cursor delivery, identified by a UUID, was accepted.
 * The server passes the id and outcome to `JeiCreativeDelivery.finish` for the sending player.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.net.JeiCreativeDelivery;
import com.solratra.forge.projectexa.net.packets.IPacket;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record PacketJeiCreativeCursorAck(UUID id, boolean accepted) implements IPacket {

    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        // Packets without a sender are dropped.
        if (player != null) {
            JeiCreativeDelivery.finish(player, id, accepted);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        // The UUID is written before the flag, matching the read order in `decode`.
        buffer.m_130077_(id);
        buffer.writeBoolean(accepted);
    }

    public static PacketJeiCreativeCursorAck decode(FriendlyByteBuf buffer) {
        return new PacketJeiCreativeCursorAck(buffer.m_130259_(), buffer.readBoolean());
    }
}
