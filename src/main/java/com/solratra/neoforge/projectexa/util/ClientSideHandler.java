package com.solratra.neoforge.projectexa.util;

import com.solratra.neoforge.projectexa.gui.GUIAlchemicalBook;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketOpenAlchemicalBookGUI;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Client-side packet handlers, kept apart so the payloads load no client class on a dedicated
 * server.
 */
public class ClientSideHandler {
    /**
     * Builds a new book screen from the packet's hand, locations and edit flag.
     */
    public static void handleAlchemicalBookOpen(PacketOpenAlchemicalBookGUI message, Player player) {
        Minecraft.getInstance().setScreen(new GUIAlchemicalBook(player, message.hand(), message.locations(), message.canEdit()));
    }
}
