package com.solratra.forge.projectexa.net.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Common interface for packets that encode and handle themselves.
 */
public interface IPacket {
    void encode(FriendlyByteBuf buffer);

    /**
     * Runs on the game thread of the receiving side.
     */
    void handle(NetworkEvent.Context context);

    /**
     * The channel's handler: moves the work to the game thread and marks the message handled.
     */
    default void handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> handle(ctx));
        ctx.setPacketHandled(true);
    }
}
