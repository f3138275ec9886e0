/*
 * A server-to-client message that carries the hand holding the book, the book's locations and
 * whether they may be edited. On receipt, ClientSideHandler opens the book screen for the
 * receiving player.
 */
package com.solratra.neoforge.projectexa.net.packets.to_client;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.AlchemicalBookLocationData;
import com.solratra.neoforge.projectexa.net.packets.IPacket;
import com.solratra.neoforge.projectexa.util.ClientSideHandler;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Opens the book screen for the book in hand with the given locations.
 */
public record PacketOpenAlchemicalBookGUI(InteractionHand hand, AlchemicalBookLocationData locations, boolean canEdit) implements IPacket {
    public static final CustomPacketPayload.Type<PacketOpenAlchemicalBookGUI> TYPE = new CustomPacketPayload.Type<>(Main.rl("open_alchemical_book"));
    /**
     * The hand travels as one boolean: true for OFF_HAND and false for MAIN_HAND. Fields are read
     * and written in the order hand, locations, canEdit, which must match the constructor's
     * parameter order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketOpenAlchemicalBookGUI> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL.map(offHand -> offHand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, hand -> hand == InteractionHand.OFF_HAND), PacketOpenAlchemicalBookGUI::hand,
            AlchemicalBookLocationData.STREAM_CODEC, PacketOpenAlchemicalBookGUI::locations,
            ByteBufCodecs.BOOL, PacketOpenAlchemicalBookGUI::canEdit,
            PacketOpenAlchemicalBookGUI::new
    );

    @Override
    public void handle(IPayloadContext context) {
        // Passes the whole record and the receiving player; any screen work is done by
        // ClientSideHandler.
        ClientSideHandler.handleAlchemicalBookOpen(this, context.player());
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
