/*
 * Sends one action from the EMC pricing menu on the client to the matching server menu: a page
 * change, a reload, recording or resetting a price, cancelling, or previewing a reset. The static
 * factories build each kind. Encode writes only the fields that kind uses, so decode must switch
 * on the same action to read the rest. On the server, handle checks that the sender's open menu is
 * the ContainerEmcPricing with the same container id, then dispatches to showPage, reload, record,
 * cancel or previewReset.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.net.packets.to_client.PacketEmcPricingReload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record PacketEmcPricingAction(int containerId, Action action, int page, ItemStack target, long price) implements IPacket {

    public static PacketEmcPricingAction page(int containerId, int page) {
        return new PacketEmcPricingAction(containerId, Action.PAGE, page, ItemStack.f_41583_, 0L);
    }

    public static PacketEmcPricingAction reload(int containerId) {
        return new PacketEmcPricingAction(containerId, Action.RELOAD, 0, ItemStack.f_41583_, 0L);
    }

    /**
     * The reset flag picks the RESET pair and the reload flag picks the _AND_RELOAD member, so
     * reload true with reset false gives RECORD_AND_RELOAD. The page field is unused and set to 0.
     */
    public static PacketEmcPricingAction record(int containerId, ItemStack target, long price, boolean reload, boolean reset) {
        Action action = reset ? (reload ? Action.RESET_AND_RELOAD : Action.RESET) : (reload ? Action.RECORD_AND_RELOAD : Action.RECORD);
        return new PacketEmcPricingAction(containerId, action, 0, target, price);
    }

    public static PacketEmcPricingAction cancel(int containerId, ItemStack target, long price, boolean reset) {
        return new PacketEmcPricingAction(containerId, reset ? Action.CANCEL_RESET : Action.CANCEL, 0, target, price);
    }

    // The request id travels in the price field
    public static PacketEmcPricingAction preview(int containerId, ItemStack target, long requestId) {
        return new PacketEmcPricingAction(containerId, Action.PREVIEW_RESET, 0, target, requestId);
    }

    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        // A packet meant for a menu that has since closed, or been replaced by one with another
        // container id, is ignored.
        if (player == null || !(player.f_36096_ instanceof ContainerEmcPricing menu) || menu.f_38840_ != this.containerId) {
            return;
        }
        // When the menu fails m_6875_, only the three actions that carry a reload get a FAILED
        // reload reply. All other actions are dropped without an answer.
        if (!menu.m_6875_(player)) {
            if (this.action == Action.RELOAD || this.action == Action.RECORD_AND_RELOAD || this.action == Action.RESET_AND_RELOAD) {
                PacketHandler.sendTo(new PacketEmcPricingReload(this.containerId, PacketEmcPricingReload.Stage.FAILED), player);
            }
            return;
        }

        switch (this.action) {
            case PAGE -> menu.showPage(player, this.page);
            case RELOAD -> menu.reload(player);
            // RECORD and RESET both go to menu.record and differ only in its last argument, the
            // reset flag. The reload flag is true only for the _AND_RELOAD forms.
            case RECORD, RECORD_AND_RELOAD -> menu.record(player, this.target, this.price, this.action == Action.RECORD_AND_RELOAD, false);
            case RESET, RESET_AND_RELOAD -> menu.record(player, this.target, this.price, this.action == Action.RESET_AND_RELOAD, true);
            case CANCEL, CANCEL_RESET -> menu.cancel(player, this.target, this.price, this.action == Action.CANCEL_RESET);
            case PREVIEW_RESET -> menu.previewReset(player, this.target, this.price);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(this.containerId);
        buffer.m_130068_(this.action);
        // The payload depends on the action: PAGE writes the page number, RELOAD writes nothing,
        // and every other action writes the target stack followed by the price.
        switch (this.action) {
            case PAGE -> buffer.m_130130_(this.page);
            case RELOAD -> {
                // no payload
            }
            default -> {
                buffer.writeItemStack(this.target, false);
                buffer.writeLong(this.price);
            }
        }
    }

    public static PacketEmcPricingAction decode(FriendlyByteBuf buffer) {
        int containerId = buffer.m_130242_();
        Action action = buffer.m_130066_(Action.class);
        return switch (action) {
            case PAGE -> page(containerId, buffer.m_130242_());
            case RELOAD -> reload(containerId);
            // Other actions come back with page 0, since the page is never written for them.
            default -> new PacketEmcPricingAction(containerId, action, 0, buffer.m_130267_(), buffer.readLong());
        };
    }

    /**
     * Both ends write and read this enum through the buffer, so client and server must share the
     * same constants.
     */
    public enum Action {
        PAGE,
        RELOAD,
        RECORD,
        RECORD_AND_RELOAD,
        CANCEL,
        PREVIEW_RESET,
        RESET,
        RESET_AND_RELOAD,
        CANCEL_RESET
    }
}
