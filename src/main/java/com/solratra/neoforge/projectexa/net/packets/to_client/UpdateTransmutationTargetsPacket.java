/*
 * An empty server-to-client message. On receipt, an open arcane transmutation tablet on the client
 * rebuilds its target list.
 */
package com.solratra.neoforge.projectexa.net.packets.to_client;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Tells the client to rebuild the targets of an open tablet after its knowledge or
 * EMC changed.
 */
public record UpdateTransmutationTargetsPacket() implements IPacket {
    public static final CustomPacketPayload.Type<UpdateTransmutationTargetsPacket> TYPE = new CustomPacketPayload.Type<>(Main.rl("update_transmutation_targets"));
    /**
     * A unit codec: no bytes are sent, and decoding always gives this one instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UpdateTransmutationTargetsPacket> STREAM_CODEC = StreamCodec.unit(new UpdateTransmutationTargetsPacket());

    @Override
    public void handle(IPayloadContext context) {
        // There is no container id check, so whatever tablet menu is open when the message arrives
        // is refreshed. With any other menu open, the message does nothing.
        if (context.player().containerMenu instanceof ContainerArcaneTransmutationTablet tablet) {
            tablet.getTransmutationInventory().updateClientTargets();
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
