/*
 * Returns the server's price preview to the client's open pricing menu, with requestId passed
 * through unchanged beside the price. The price field holds either a price or one of the negative
 * markers below, so a reader must test for those first. The three fields are written and read in
 * the same order.
 */
package com.solratra.forge.projectexa.net.packets.to_client;

import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record PacketEmcPricingPreview(int containerId, long requestId, long price) implements IPacket {
    /**
     * Markers sent in place of a price; being negative they cannot be mistaken for a price of zero
     * or more.
     */
    public static final long FAILED = -1L;
    public static final long DENIED = -2L;

    @Override
    public void handle(NetworkEvent.Context context) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // The container id check discards a reply that arrives after the player has switched to
        // another menu.
        if (player != null && player.f_36096_ instanceof ContainerEmcPricing menu
                && menu.f_38840_ == containerId) {
            menu.acceptPreview(this);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(containerId);
        buffer.writeLong(requestId);
        buffer.writeLong(price);
    }

    public static PacketEmcPricingPreview decode(FriendlyByteBuf buffer) {
        return new PacketEmcPricingPreview(
                buffer.m_130242_(),
                buffer.readLong(),
                buffer.readLong());
    }
}
