/*
 * Carries the result of a smithing recipe transfer back to the client: the request's transfer id,
 * the container id the server had open after handling it, and whether it succeeded.
 * PacketArcaneSmithingTransfer sends it only for non-negative transfer ids. On receipt it hands
 * the three values to JeiTransferCompletion, and only when JEI is loaded.
 */
package com.solratra.neoforge.projectexa.net.packets.to_client;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.integrations.jei.JeiTransferCompletion;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketArcaneRecipeTransferResult(int transferId, int containerId, boolean success) implements IPacket {

	public static final CustomPacketPayload.Type<PacketArcaneRecipeTransferResult> TYPE =
			new CustomPacketPayload.Type<>(Main.rl("arcane_recipe_transfer_result"));

	/**
	 * Fields go on the wire in this order, as var-int, var-int and boolean; the constructor
	 * reference reads them back in the same order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PacketArcaneRecipeTransferResult> STREAM_CODEC =
			StreamCodec.composite(
					ByteBufCodecs.VAR_INT, PacketArcaneRecipeTransferResult::transferId,
					ByteBufCodecs.VAR_INT, PacketArcaneRecipeTransferResult::containerId,
					ByteBufCodecs.BOOL, PacketArcaneRecipeTransferResult::success,
					PacketArcaneRecipeTransferResult::new
			);

	@Override
	public void handle(IPayloadContext context) {
		// When JEI is absent the packet is dropped without effect, so receiving it is harmless on
		// clients without that integration.
		if (ModList.get().isLoaded("jei")) {
			JeiTransferCompletion.complete(transferId, containerId, success);
		}
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
