/*
 * A server-to-client message that replaces the locations and edit permission of an alchemical book
 * screen that is already open. It never opens a screen itself.
 */
package com.solratra.neoforge.projectexa.net.packets.to_client;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.AlchemicalBookLocationData;
import com.solratra.neoforge.projectexa.gui.GUIAlchemicalBook;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * New locations for a book screen that is already open. With another screen or none showing, the
 * sync is dropped.
 */
public record PacketSyncAlchemicalBookLocations(AlchemicalBookLocationData locations, boolean canEdit) implements IPacket {
    public static final CustomPacketPayload.Type<PacketSyncAlchemicalBookLocations> TYPE = new CustomPacketPayload.Type<>(Main.rl("sync_alchemical_book_locations"));
    /**
     * Written as locations, then the canEdit boolean, in the constructor's parameter order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketSyncAlchemicalBookLocations> STREAM_CODEC = StreamCodec.composite(
            AlchemicalBookLocationData.STREAM_CODEC, PacketSyncAlchemicalBookLocations::locations,
            ByteBufCodecs.BOOL, PacketSyncAlchemicalBookLocations::canEdit,
            PacketSyncAlchemicalBookLocations::new
    );

    @Override
    public void handle(IPayloadContext context) {
        // The message is not queued: if the book screen opens later, it never sees this update.
        if (Minecraft.getInstance().screen instanceof GUIAlchemicalBook book) {
            book.setLocations(locations, canEdit);
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
