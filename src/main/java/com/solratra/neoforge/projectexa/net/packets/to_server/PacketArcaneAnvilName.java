/*
 * Sends the name typed for the anvil station of the arcane transmutation tablet to the server,
 * which applies it to the sender's open tablet. A request that fails any of the handler's checks
 * is dropped without a reply or message.
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketArcaneAnvilName(String name) implements IPacket {

	public static final CustomPacketPayload.Type<PacketArcaneAnvilName> TYPE =
			new CustomPacketPayload.Type<>(Main.rl("arcane_anvil_name"));

	/**
	 * The 50-character cap is enforced on both ends: writing a longer name fails to encode, and a
	 * longer incoming string fails to decode instead of arriving truncated.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PacketArcaneAnvilName> STREAM_CODEC =
			StreamCodec.of(
					(buffer, packet) -> buffer.writeUtf(packet.name(), 50),
					buffer -> new PacketArcaneAnvilName(buffer.readUtf(50)));

	@Override
	public void handle(IPayloadContext context) {
		// Apply only to the sender's own tablet while it is still usable and on the anvil station.
		if (context.player() instanceof ServerPlayer player
				&& player.containerMenu instanceof ContainerArcaneTransmutationTablet menu
				&& menu.getPlayer() == player
				&& menu.stillValid(player)
				&& menu.isStation(ContainerArcaneTransmutationTablet.ANVIL)) {
			// The name goes to the anvil held by the open tablet menu, not to any item directly.
			menu.getAnvil().setItemName(this.name);
		}
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
