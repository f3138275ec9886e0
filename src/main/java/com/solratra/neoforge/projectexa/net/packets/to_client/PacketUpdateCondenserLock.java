/*
 * A server-to-client message that gives the open synced menu, picked by container id, the
 * condenser's current lock item. An empty stack travels as empty through the optional codec.
 */
package com.solratra.neoforge.projectexa.net.packets.to_client;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.gui.container.ISyncedContainer;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Shows the condenser's lock item in the open condenser menu; an empty stack clears it.
 */
public record PacketUpdateCondenserLock(int containerId, ItemStack lock) implements IPacket {
    public static final CustomPacketPayload.Type<PacketUpdateCondenserLock> TYPE = new CustomPacketPayload.Type<>(Main.rl("update_condenser_lock"));
    /**
     * OPTIONAL_STREAM_CODEC is used because the lock may be an empty stack, which the non-optional
     * item codec cannot carry.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketUpdateCondenserLock> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, PacketUpdateCondenserLock::containerId,
            ItemStack.OPTIONAL_STREAM_CODEC, PacketUpdateCondenserLock::lock,
            PacketUpdateCondenserLock::new
    );

    @Override
    public void handle(IPayloadContext context) {
        // Both checks are needed. The id check drops a message meant for a menu that has since
        // closed or been replaced, and the type check limits it to menus that take updateLock.
        if (context.player().containerMenu.containerId == containerId
                && context.player().containerMenu instanceof ISyncedContainer menu) {
            // The menu gets a copy, so it never shares the stack object held by this record.
            menu.updateLock(lock.copy());
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
