package com.solratra.forge.projectexa.item;

import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.Item;
import net.minecraftforge.network.NetworkHooks;

/**
 * The Arcane Transmutation Tablet; carried anywhere in the inventory or the curios slots, it gives
 * access to its menu.
 */
public class ItemArcaneTransmutationTablet extends Item {
    public ItemArcaneTransmutationTablet(Item.Properties properties) {
        super(properties);
    }

    /**
     * Opens the tablet menu for a player who carries a tablet. True when the menu is open
     * afterwards.
     */
    public static boolean openFromInventory(ServerPlayer player) {
        if (!PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            return false;
        }
        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (id, inventory, ignored) -> new ContainerArcaneTransmutationTablet(id, inventory),
                Component.m_237115_("item.projectexa.arcane_transmutation_tablet")));
        return player.f_36096_ instanceof ContainerArcaneTransmutationTablet;
    }
}
