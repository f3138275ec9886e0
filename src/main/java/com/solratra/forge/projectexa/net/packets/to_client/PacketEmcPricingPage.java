/*
 * Carries one page of EMC pricing changes from the server to the client's open pricing menu.
 * encode writes the container id, page, total, the change count, then each change's item, old
 * price, new price and reset flag, and finally a status text; decode reads these back in exactly
 * that order, so the two methods must change together. handle passes the page on only when the
 * player's open menu is a ContainerEmcPricing with the same container id, so a page for a menu
 * that was closed or replaced is dropped.
 */
package com.solratra.forge.projectexa.net.packets.to_client;

import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;
import com.solratra.forge.projectexa.net.packets.IPacket;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public record PacketEmcPricingPage(int containerId, int page, int total, List<ContainerEmcPricing.Change> changes, Component status) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.f_36096_ instanceof ContainerEmcPricing menu && menu.f_38840_ == this.containerId) {
            menu.acceptPage(page, total, changes, status);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(containerId);
        buffer.m_130130_(page);
        buffer.m_130130_(total);
        buffer.m_130130_(changes.size());
        for (ContainerEmcPricing.Change change : changes) {
            buffer.writeItemStack(change.item(), false);
            buffer.writeLong(change.oldPrice());
            buffer.writeLong(change.newPrice());
            buffer.writeBoolean(change.reset());
        }
        buffer.m_130083_(status);
    }

    public static PacketEmcPricingPage decode(FriendlyByteBuf buffer) {
        int containerId = buffer.m_130242_();
        int page = buffer.m_130242_();
        int total = buffer.m_130242_();
        int size = buffer.m_130242_();
        // The count is checked before the list is allocated, so a corrupt or oversized count fails
        // with DecoderException instead of reading garbage; senders must keep each page at eight
        // changes or fewer (zero is allowed), or the client throws while decoding.
        if (size < 0 || size > 8) {
            throw new DecoderException("Invalid EMC pricing page size: " + size);
        }
        List<ContainerEmcPricing.Change> changes = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            changes.add(new ContainerEmcPricing.Change(buffer.m_130267_(), buffer.readLong(),
                    buffer.readLong(), buffer.readBoolean()));
        }
        // The status text is read last because encode writes it after all the changes.
        return new PacketEmcPricingPage(containerId, page, total, changes, buffer.m_130238_());
    }
}
