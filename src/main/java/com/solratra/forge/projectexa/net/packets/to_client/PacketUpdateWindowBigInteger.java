/*
 * Pushes one server-side BigInteger menu property to the client. encode writes window id, property
 * id and the value's string, and decode reads them back in that order. handle applies the value
 * only when the client's open menu is a ContainerBase with the same window id.
 */
package com.solratra.forge.projectexa.net.packets.to_client;

import com.solratra.forge.projectexa.gui.container.ContainerBase;
import com.solratra.forge.projectexa.net.packets.IPacket;

import java.math.BigInteger;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sets one BigInteger property of the open menu with this window id; the value travels as its
 * decimal string.
 */
public record PacketUpdateWindowBigInteger(int windowId, int propId, BigInteger value) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // A packet for a menu that has since closed or been replaced fails the id check and is
        // dropped.
        if (player != null && player.f_36096_ instanceof ContainerBase menu && menu.f_38840_ == this.windowId) {
            menu.updateProgressBarBigInteger(this.propId, this.value);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(this.windowId);
        buffer.m_130130_(this.propId);
        buffer.m_130070_(this.value.toString());
    }

    public static PacketUpdateWindowBigInteger decode(FriendlyByteBuf buffer) {
        // new BigInteger throws NumberFormatException if the string is not a number, and the 1024
        // passed to the string read caps how long the value may be.
        return new PacketUpdateWindowBigInteger(buffer.m_130242_(), buffer.m_130242_(), new BigInteger(buffer.m_130136_(1024)));
    }
}
