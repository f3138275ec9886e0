package com.solratra.neoforge.projectexa.gui;

import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.AlchemicalBookLocationData;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

/**
 * The alchemical book screen: the locations of the book held in {@link #hand}, editable when
 * canEdit is set.
 */
public class GUIAlchemicalBook extends Screen {
    private final Player player;
    private final InteractionHand hand;
    private AlchemicalBookLocationData locations;
    private boolean canEdit;

    public GUIAlchemicalBook(Player player, InteractionHand hand, AlchemicalBookLocationData locations, boolean canEdit) {
        super(player.getItemInHand(hand).getHoverName());
        this.player = player;
        this.hand = hand;
        this.locations = locations;
        this.canEdit = canEdit;
    }

    /**
     * Replaces the shown locations after the server changed them.
     */
    public void setLocations(AlchemicalBookLocationData locations, boolean canEdit) {
        this.locations = locations;
        this.canEdit = canEdit;
    }
}
