/*
 * Pushes three boolean settings from the server into JeiEmcClientState on the client. Each travels
 * as one boolean, in the order the record declares them, and the handler stores each one through
 * its own setter, replacing whatever the client held before. Nothing is checked or combined on
 * receipt.
 */
package com.solratra.neoforge.projectexa.net.packets.to_client;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.config.JeiEmcClientState;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketJeiEmcConfig(boolean enabled,
								 boolean worldPickEnabled,
								 boolean allowLargeRecipeTransferCandidates) implements IPacket {

	public static final CustomPacketPayload.Type<PacketJeiEmcConfig> TYPE =
			new CustomPacketPayload.Type<>(Main.rl("jei_emc_config"));

	/**
	 * The order of these pairs is the wire order; adding a field means adding it here in the same
	 * position for both directions.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PacketJeiEmcConfig> STREAM_CODEC =
			StreamCodec.composite(
					ByteBufCodecs.BOOL, PacketJeiEmcConfig::enabled,
					ByteBufCodecs.BOOL, PacketJeiEmcConfig::worldPickEnabled,
					ByteBufCodecs.BOOL, PacketJeiEmcConfig::allowLargeRecipeTransferCandidates,
					PacketJeiEmcConfig::new);

	@Override
	public void handle(IPayloadContext context) {
		JeiEmcClientState.setEnabled(enabled);
		JeiEmcClientState.setWorldPickEnabled(worldPickEnabled);
		JeiEmcClientState.setAllowLargeRecipeTransferCandidates(allowLargeRecipeTransferCandidates);
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
