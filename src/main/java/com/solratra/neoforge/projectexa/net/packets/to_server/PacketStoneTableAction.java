/*
 * Carries a stone table action from the client, with an optional target item and whether shift was
 * held, to the player's open ContainerStoneTable. The action is applied only when the open menu is
 * a stone table that belongs to that same player and is still valid; otherwise the packet is
 * dropped.
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.gui.container.ContainerStoneTable;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketStoneTableAction(ContainerStoneTable.Action action, ItemStack target, boolean shiftHeld) implements IPacket {
    public static final CustomPacketPayload.Type<PacketStoneTableAction> TYPE = new CustomPacketPayload.Type<>(Main.rl("stone_table_action"));
    /**
     * Writer and reader must keep the same order: enum, optional stack, boolean. writeEnum sends
     * the ordinal, so the Action constants must be in the same order on client and server.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketStoneTableAction> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {
                buf.writeEnum(packet.action);
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, packet.target);
                buf.writeBoolean(packet.shiftHeld);
            },
            buf -> new PacketStoneTableAction(buf.readEnum(ContainerStoneTable.Action.class), ItemStack.OPTIONAL_STREAM_CODEC.decode(buf), buf.readBoolean())
    );

    @Override
    public void handle(IPayloadContext context) {
        if(context.player() instanceof ServerPlayer player
                && player.containerMenu instanceof ContainerStoneTable menu
                && menu.getPlayer() == player && menu.stillValid(player)){
            menu.handleAction(action, target, shiftHeld);
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
