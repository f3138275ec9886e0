/*
 * Sends a station choice from the tablet screen to the server. There it is passed to selectStation
 * on the sender's open tablet menu, if that menu is theirs and still valid; with any other menu
 * open the packet does nothing.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * A station button of the tablet screen: opens that station, or closes the panel with -1.
 */
public record PacketArcaneTransmutationTabletSmallButton(int station) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        // A packet that arrives after the screen has closed finds a different menu and is ignored.
        if (player != null && player.f_36096_ instanceof ContainerArcaneTransmutationTablet menu
                && menu.getPlayer() == player && menu.m_6875_(player)) {
            menu.selectStation(this.station);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(this.station);
    }

    public static PacketArcaneTransmutationTabletSmallButton decode(FriendlyByteBuf buffer) {
        return new PacketArcaneTransmutationTabletSmallButton(buffer.m_130242_());
    }
}
