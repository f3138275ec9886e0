/*
 * Carries the client's answer to PacketJeiCreativeCursor: the request id and whether the cursor
 * stack was replaced. Both go on the wire as UUID then boolean. On the server the pair is passed
 * to JeiCreativeDelivery.finish for the sending player; contexts without a server player are
 * ignored.
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.net.JeiCreativeDelivery;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketJeiCreativeCursorAck(UUID id, boolean accepted) implements IPacket {

	public static final CustomPacketPayload.Type<PacketJeiCreativeCursorAck> TYPE =
			new CustomPacketPayload.Type<>(Main.rl("jei_creative_cursor_ack"));

	public static final StreamCodec<RegistryFriendlyByteBuf, PacketJeiCreativeCursorAck> STREAM_CODEC =
			StreamCodec.of(
					(buffer, packet) -> {
						buffer.writeUUID(packet.id());
						buffer.writeBoolean(packet.accepted());
					},
					buffer -> new PacketJeiCreativeCursorAck(buffer.readUUID(), buffer.readBoolean()));

	@Override
	public void handle(IPayloadContext context) {
		// Only server players are passed on, so finish always gets the player who sent the ack.
		if (context.player() instanceof ServerPlayer player) {
			JeiCreativeDelivery.finish(player, this.id, this.accepted);
		}
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
