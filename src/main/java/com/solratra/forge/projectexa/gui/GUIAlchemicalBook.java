/*
 * Lays out a screen from a list of destinations and an edit flag. Every button only sends a packet
 * naming the hand that holds the book, and the server does the teleporting or editing.
 * setLocations swaps in a new list and flag and then calls m_232761_, so the widgets can be built
 * again from the new state.
 */
package com.solratra.forge.projectexa.gui;

import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations;
import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations.TeleportLocation;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_server.PacketCreateTeleportDestination;
import com.solratra.forge.projectexa.net.packets.to_server.PacketDeleteTeleportDestination;
import com.solratra.forge.projectexa.net.packets.to_server.PacketTeleportBack;
import com.solratra.forge.projectexa.net.packets.to_server.PacketTeleportToDestination;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;

/**
 * The Alchemical Book screen: the destinations of the book in hand. canEdit allows adding and
 * removing them: a name box with an add button that saves the current place, and a delete button
 * per destination. Each destination has a go button; the back button returns to "@back".
 */
public class GUIAlchemicalBook extends Screen {
    /**
     * Sent with every packet so the server can find the book in this hand.
     */
    private final InteractionHand hand;
    /**
     * This is not final because setLocations replaces it.
     */
    private List<TeleportLocation> locations;
    private boolean canEdit;

    public GUIAlchemicalBook(LocalPlayer player, InteractionHand hand, List<TeleportLocation> locations, boolean canEdit) {
        super(Component.m_237115_("gui.projectexa.alchemical_book"));
        this.hand = hand;
        this.locations = locations;
        this.canEdit = canEdit;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        if (canEdit) {
            // The name box is local to this method; the add button's lambda captures it and reads
            // its text when pressed, not when built.
            EditBox name = m_142416_(new EditBox(f_96547_, 8, 8, 120, 20, f_96539_));
            // 64 characters is the only client-side bound on names; an empty box is still sent as
            // is.
            name.m_94199_(64);
            addButton(Component.m_237115_("gui.projectexa.alchemical_book.add"), 132, 8, 50,
                    button -> PacketHandler.sendToServer(new PacketCreateTeleportDestination(hand, name.m_94155_())));
        }
        addButton(Component.m_237115_("gui.projectexa.alchemical_book.back"), 186, 8, 50,
                button -> PacketHandler.sendToServer(new PacketTeleportBack(hand)));
        // Rows start at y 30: the header row at 8 holds the name box and the add and back buttons,
        // and each listed destination adds 22, a 20 px button plus a 2 px gap. For example, three
        // destinations other than the back point land at 30, 52 and 74.
        int y = 8;
        for (TeleportLocation location : locations) {
            // The back point is skipped because the back button already reaches it, and skipping
            // it before the increment leaves no empty row.
            if (location.name().equals(CapabilityAlchemicalBookLocations.BACK)) continue;
            y += 22;
            addButton(Component.m_237113_(location.name()), 8, y, 120,
                    button -> PacketHandler.sendToServer(new PacketTeleportToDestination(hand, location.name())));
            if (canEdit) {
                addButton(Component.m_237115_("gui.projectexa.alchemical_book.delete"), 132, y, 50,
                        button -> PacketHandler.sendToServer(new PacketDeleteTeleportDestination(hand, location.name())));
            }
        }
    }

    /**
     * All buttons are 20 px high; only position, width and action vary.
     */
    private void addButton(Component label, int x, int y, int width, Button.OnPress onPress) {
        m_142416_(Button.m_253074_(label, onPress).m_252987_(x, y, width, 20).m_253136_());
    }

    public void setLocations(List<TeleportLocation> locations, boolean canEdit) {
        this.locations = locations;
        this.canEdit = canEdit;
        m_232761_();
    }
}
