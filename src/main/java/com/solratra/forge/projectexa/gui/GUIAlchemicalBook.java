package com.solratra.forge.projectexa.gui;

import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations.TeleportLocation;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;

/**
 * The Alchemical Book screen: the destinations of the book in hand. canEdit allows adding and
 * removing them.
 */
public class GUIAlchemicalBook extends Screen {
    private final LocalPlayer player;
    private final InteractionHand hand;
    private List<TeleportLocation> locations;
    private boolean canEdit;

    public GUIAlchemicalBook(LocalPlayer player, InteractionHand hand, List<TeleportLocation> locations, boolean canEdit) {
        super(Component.m_237115_("gui.projectexa.alchemical_book"));
        this.player = player;
        this.hand = hand;
        this.locations = locations;
        this.canEdit = canEdit;
    }

    public void setLocations(List<TeleportLocation> locations, boolean canEdit) {
        this.locations = locations;
        this.canEdit = canEdit;
    }
}
