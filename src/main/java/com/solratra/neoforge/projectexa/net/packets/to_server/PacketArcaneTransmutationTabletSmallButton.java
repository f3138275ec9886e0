/*
 * Carries a button index from client to server and, once the sender is checked, passes it to the
 * arcane tablet menu's setStation. The VAR_INT codec writes and reads the single field. handle
 * runs only when the sender is a server player whose open menu is an arcane tablet menu bound to
 * that same player and still valid.
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * A click on one of the tablet's small station buttons; it opens that station or closes it again.
 */
public record PacketArcaneTransmutationTabletSmallButton(int button) implements IPacket {
    public static final CustomPacketPayload.Type<PacketArcaneTransmutationTabletSmallButton> TYPE = new CustomPacketPayload.Type<>(Main.rl("arcane_small_button"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketArcaneTransmutationTabletSmallButton> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, PacketArcaneTransmutationTabletSmallButton::button,
            PacketArcaneTransmutationTabletSmallButton::new
    );

    @Override
    public void handle(IPayloadContext context) {
        // Each check must pass in turn, or the packet is dropped silently, so a click that arrives
        // after the menu was swapped or closed does nothing.
        if (context.player() instanceof ServerPlayer player
                && player.containerMenu instanceof ContainerArcaneTransmutationTablet menu
                && menu.getPlayer() == player
                && menu.stillValid(player)) {
            menu.setStation(button);
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
