/*
 * Pushes one int menu property from server to client: window id, property id and value are written
 * and read back in the same order, then applied to the client's open menu when its window id
 * matches.
 */
package com.solratra.forge.projectexa.net.packets.to_client;

import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sets one int property of the open menu with this window id.
 */
public record PacketUpdateWindowInt(int windowId, int propId, int value) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Unlike the long and BigInteger packets, no ContainerBase check is needed, since the
        // setter called here is declared on the base menu type.
        if (player != null && player.f_36096_.f_38840_ == this.windowId) {
            player.f_36096_.m_7511_(this.propId, this.value);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(this.windowId);
        buffer.m_130130_(this.propId);
        buffer.m_130130_(this.value);
    }

    public static PacketUpdateWindowInt decode(FriendlyByteBuf buffer) {
        return new PacketUpdateWindowInt(buffer.m_130242_(), buffer.m_130242_(), buffer.m_130242_());
    }
}
