/*
 * Handles use of the Alchemical Book. Only on the server side, it sends the holder's stored
 * destinations to that player's client, where the book screen opens. Both sides return the held
 * stack unchanged with a success result.
 */
package com.solratra.forge.projectexa.item;

import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_client.PacketOpenAlchemicalBookGUI;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * An Alchemical Book; its destinations are the holder's, kept by CapabilityAlchemicalBookLocations.
 */
public class ItemAlchemicalBook extends Item {
    public ItemAlchemicalBook(Item.Properties properties) {
        // stacksTo(1) overrides whatever stack size the caller put in the properties, so a book
        // never stacks.
        super(properties.stacksTo(1));
    }

    /**
     * Opens the book screen with the player's destinations; editable, as the destination syncs say.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The client side sends nothing here; its screen opens only when this packet arrives from
        // the server.
        if (player instanceof ServerPlayer serverPlayer) {
            PacketHandler.sendTo(new PacketOpenAlchemicalBookGUI(hand, CapabilityAlchemicalBookLocations.getLocations(serverPlayer), true), serverPlayer);
        }
        // sidedSuccess gives success on the client and consume on the server.
        return InteractionResultHolder.sidedSuccess(player.m_21120_(hand), level.isClientSide);
    }
}
