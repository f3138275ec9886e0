package com.solratra.neoforge.projectexa.net.packets;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Common interface for packets that handle themselves when received
 */
public interface IPacket extends CustomPacketPayload {

	/**
	 * Called on the receiving side; each packet checks its own sender and state.
	 */
	void handle(IPayloadContext context);
}
