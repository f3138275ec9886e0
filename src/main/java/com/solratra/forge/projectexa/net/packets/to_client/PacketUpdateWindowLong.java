/*
 * Pushes one long menu property from server to client. The three values are written and read in
 * the same order, and handle applies the value only to an open ContainerBase whose window id
 * matches.
 */
package com.solratra.forge.projectexa.net.packets.to_client;

import com.solratra.forge.projectexa.gui.container.ContainerBase;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sets one long property of the open menu with this window id.
 */
public record PacketUpdateWindowLong(int windowId, int propId, long value) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // The ContainerBase cast is required because updateProgressBarLong is declared there; any
        // other open menu ignores the packet.
        if (player != null && player.f_36096_ instanceof ContainerBase menu && menu.f_38840_ == this.windowId) {
            menu.updateProgressBarLong(this.propId, this.value);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(this.windowId);
        buffer.m_130130_(this.propId);
        buffer.m_130103_(this.value);
    }

    public static PacketUpdateWindowLong decode(FriendlyByteBuf buffer) {
        return new PacketUpdateWindowLong(buffer.m_130242_(), buffer.m_130242_(), buffer.m_130258_());
    }
}
