/*
 * Turns two client-bound packets into screen changes: one opens a new alchemical book screen for
 * the local player with the packet's hand, locations and edit flag, and the other pushes updated
 * locations and edit flag into that screen only if it is the one open.
 */
package com.solratra.forge.projectexa.util;

import com.solratra.forge.projectexa.gui.GUIAlchemicalBook;
import com.solratra.forge.projectexa.net.packets.to_client.PacketOpenAlchemicalBookGUI;
import com.solratra.forge.projectexa.net.packets.to_client.PacketSyncAlchemicalBookLocations;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

/**
 * Client-side packet handlers.
 */
public class ClientSideHandler {
    public static void handleAlchemicalBookOpen(PacketOpenAlchemicalBookGUI message) {
        // Fails with NullPointerException if the packet arrives while no local player exists.
        LocalPlayer player = Objects.requireNonNull(Minecraft.m_91087_().f_91074_);
        GUIAlchemicalBook alchemicalBookGUI = new GUIAlchemicalBook(
                player,
                message.hand(),
                message.locations(),
                message.canEdit()
        );
        Minecraft.m_91087_().m_91152_(alchemicalBookGUI);
    }

    public static void handleSyncAlchemicalBookLocations(PacketSyncAlchemicalBookLocations message) {
        Screen screen = Minecraft.m_91087_().f_91080_;
        // A sync that arrives while another screen, or no screen, is open is dropped.
        if (screen instanceof GUIAlchemicalBook alchemicalBookGUI) {
            alchemicalBookGUI.setLocations(message.locations(), message.canEdit());
        }
    }
}
