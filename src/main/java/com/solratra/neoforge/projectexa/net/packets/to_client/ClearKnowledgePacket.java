/*
 * An empty server-to-client message. On receipt, the client clears its own copy of the receiving
 * player's knowledge.
 */
package com.solratra.neoforge.projectexa.net.packets.to_client;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.net.packets.IPacket;
import com.solratra.neoforge.projectexa.util.Util;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Tells the client that the player's knowledge was wiped, so its own copy is cleared too.
 */
public record ClearKnowledgePacket() implements IPacket {
    public static final CustomPacketPayload.Type<ClearKnowledgePacket> TYPE = new CustomPacketPayload.Type<>(Main.rl("clear_knowledge"));
    /**
     * A unit codec writes no bytes and decodes every message to this one shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClearKnowledgePacket> STREAM_CODEC = StreamCodec.unit(new ClearKnowledgePacket());

    @Override
    public void handle(IPayloadContext context) {
        IKnowledgeProvider provider = Util.getKnowledgeProvider(context.player());
        // When the player has no knowledge provider, the message does nothing.
        if (provider != null) provider.clearKnowledge();
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
