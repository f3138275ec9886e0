package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record PacketArcaneAnvilName(String name) implements IPacket {

    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer sender = context.getSender();
        // Renaming goes through only while the sender has this tablet menu open, the menu is still
        // valid for the sender, and the anvil station (3) is selected.
        if (sender != null && sender.f_36096_ instanceof ContainerArcaneTransmutationTablet menu && menu.m_6875_(sender) && menu.isStation(3)) {
            menu.getAnvil().m_39020_(this.name);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        // The limit of 50 must match the one in decode, or names near the limit fail to read.
        buf.m_130072_(this.name, 50);
    }

    public static PacketArcaneAnvilName decode(FriendlyByteBuf buf) {
        return new PacketArcaneAnvilName(buf.m_130136_(50));
    }
}
