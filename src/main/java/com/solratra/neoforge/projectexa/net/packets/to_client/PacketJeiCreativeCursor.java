/*
 * Asks the client to replace the stack carried on the cursor in the creative inventory screen,
 * then reports whether it did. The server sends a request id, the stack it expects the cursor to
 * hold now and the stack to put there instead. The client makes the swap only if the player
 * exists, is in creative, has the creative inventory screen open and carries a stack that exactly
 * matches the expected one. Either way it replies with PacketJeiCreativeCursorAck under the same
 * id, so the server gets an answer to every request it delivers.
 */
package com.solratra.neoforge.projectexa.net.packets.to_client;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.net.packets.IPacket;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketJeiCreativeCursorAck;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketJeiCreativeCursor(UUID id, ItemStack expected, ItemStack result) implements IPacket {

	public static final CustomPacketPayload.Type<PacketJeiCreativeCursor> TYPE =
			new CustomPacketPayload.Type<>(Main.rl("jei_creative_cursor"));

	public static final StreamCodec<RegistryFriendlyByteBuf, PacketJeiCreativeCursor> STREAM_CODEC =
			StreamCodec.of(
					(buffer, packet) -> {
						buffer.writeUUID(packet.id());
						// The optional codec allows empty stacks, which stand for an empty cursor
						// on either side.
						ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, packet.expected());
						ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, packet.result());
					},
					buffer -> new PacketJeiCreativeCursor(
							buffer.readUUID(),
							ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer),
							ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer)));

	@Override
	public void handle(IPayloadContext context) {
		Minecraft minecraft = Minecraft.getInstance();
		// ItemStack.matches compares item, count and components, so a cursor that changed in any
		// way since the server sent this refuses the swap.
		boolean accepted = minecraft.player != null && minecraft.player.isCreative()
				&& minecraft.screen instanceof CreativeModeInventoryScreen
				&& ItemStack.matches(minecraft.player.containerMenu.getCarried(), expected);
		if (accepted) {
			// The copy keeps the menu from sharing this packet's stack instance.
			minecraft.player.containerMenu.setCarried(result.copy());
		}
		// The ack goes out even when the swap was refused, with accepted set to false.
		PacketDistributor.sendToServer(
				new PacketJeiCreativeCursorAck(id, accepted));
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
