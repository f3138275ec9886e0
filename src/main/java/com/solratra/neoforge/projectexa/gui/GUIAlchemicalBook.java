/*
 * Builds the book's screen from a snapshot of locations and turns each button press into a request
 * packet to the server; nothing in the snapshot is changed here. init lays out the widgets from
 * the top: the name box and add button when editing is allowed, then the back button, then one row
 * for each location that is not the back entry. When the server sends changed data, setLocations
 * swaps the snapshot and the edit flag and rebuilds every widget, so the rows match the new list.
 */
package com.solratra.neoforge.projectexa.gui;

import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.AlchemicalBookLocationData;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.TeleportLocation;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketCreateTeleportLocation;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketDeleteTeleportLocation;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketTeleportBack;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketTeleportToLocation;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The alchemical book screen: the locations of the book held in the given hand, editable when
 * canEdit is set: a name box with an add button that saves the current place, and a delete button
 * per location. Each location has a go button; the back button returns to "@back".
 */
public class GUIAlchemicalBook extends Screen {
    private AlchemicalBookLocationData locations;
    private boolean canEdit;

    public GUIAlchemicalBook(Player player, InteractionHand hand, AlchemicalBookLocationData locations, boolean canEdit) {
        // The title is the hover name of the stack in that hand, read once when the screen is
        // built.
        super(player.getItemInHand(hand).getHoverName());
        this.locations = locations;
        this.canEdit = canEdit;
    }

    @Override
    protected void init() {
        if (canEdit) {
            EditBox name = addRenderableWidget(new EditBox(font, 8, 8, 120, 20, title));
            name.setMaxLength(64);
            // The packet carries the box's text as it is at the moment of the click; an empty box
            // sends an empty name.
            addButton(Component.translatable("gui.projectexa.alchemical_book.add"), 132, 8, 50,
                    button -> PacketDistributor.sendToServer(new PacketCreateTeleportLocation(name.getValue())));
        }
        addButton(Component.translatable("gui.projectexa.alchemical_book.back"), 186, 8, 50,
                button -> PacketDistributor.sendToServer(new PacketTeleportBack()));
        // Each row sits 22 pixels below the one before, so the first location lands at y 30 and
        // the second at 52, below the top bar.
        int y = 8;
        for (TeleportLocation location : locations.getLocations()) {
            // The back entry is reached through the back button, so it gets no row of its own.
            if (location.isBack()) continue;
            y += 22;
            // The lambda captures this row's location, and the packet names it only by its name.
            addButton(Component.literal(location.name()), 8, y, 120,
                    button -> PacketDistributor.sendToServer(new PacketTeleportToLocation(location.name())));
            if (canEdit) {
                addButton(Component.translatable("gui.projectexa.alchemical_book.delete"), 132, y, 50,
                        button -> PacketDistributor.sendToServer(new PacketDeleteTeleportLocation(location.name())));
            }
        }
    }

    private void addButton(Component label, int x, int y, int width, Button.OnPress onPress) {
        addRenderableWidget(Button.builder(label, onPress).bounds(x, y, width, 20).build());
    }

    /**
     * Replaces the shown locations after the server changed them.
     */
    public void setLocations(AlchemicalBookLocationData locations, boolean canEdit) {
        this.locations = locations;
        this.canEdit = canEdit;
        // rebuildWidgets clears the widgets and runs init again, so the rows and the delete
        // buttons follow the new data; any text typed in the name box is lost.
        rebuildWidgets();
    }
}
