/*
 * Draws a collector's whole screen as a flat grey panel with the title and a line of stored and
 * generated EMC, both read from the menu on every frame. It uses no widgets or textures. The three
 * tier subclasses only add public constructors over the protected one and share this drawing.
 */
package com.solratra.neoforge.projectexa.gui;

import com.solratra.neoforge.projectexa.gui.container.ContainerCollector;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * A collector's screen: the EMC it stores and gathers per tick. Each tier has its own subclass.
 */
public class GUICollector extends AbstractContainerScreen<ContainerCollector> {
    protected GUICollector(ContainerCollector menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Only the height changes; the width keeps the parent's default.
        imageHeight = 60;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        graphics.drawCenteredString(font, title.getString(), leftPos + imageWidth / 2, topPos + 6, 0xFF404040);
        // For example, 1200 stored and 4 gathered per tick reads "1200 EMC (+4)".
        graphics.drawCenteredString(font, menu.getStoredEmc() + " EMC (+" + menu.getGeneratedEmc() + ")", leftPos + imageWidth / 2, topPos + 30, 0xFF404040);
    }

    public static class Tier1 extends GUICollector {
        public Tier1(ContainerCollector menu, Inventory playerInventory, Component title) {
            super(menu, playerInventory, title);
        }
    }

    public static class Tier2 extends GUICollector {
        public Tier2(ContainerCollector menu, Inventory playerInventory, Component title) {
            super(menu, playerInventory, title);
        }
    }

    public static class Tier3 extends GUICollector {
        public Tier3(ContainerCollector menu, Inventory playerInventory, Component title) {
            super(menu, playerInventory, title);
        }
    }
}
