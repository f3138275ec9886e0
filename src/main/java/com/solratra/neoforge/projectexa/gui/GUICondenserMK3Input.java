/*
 * Screen for the condenser MK3's input menu. It draws only the shared background and progress bar
 * from GUICondenserMK3Output, fed with the menu's progress on every frame.
 */
package com.solratra.neoforge.projectexa.gui;

import com.solratra.neoforge.projectexa.gui.container.ContainerCondenserMK3Input;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The condenser MK3's lock slot and input, with the progress towards the next copy.
 */
public class GUICondenserMK3Input extends AbstractContainerScreen<ContainerCondenserMK3Input> {
    public GUICondenserMK3Input(ContainerCondenserMK3Input menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        imageHeight = 174;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Uses the same drawing as the output screen, so both screens show the same bar.
        GUICondenserMK3Output.renderCondenser(graphics, leftPos, topPos, imageWidth, imageHeight, menu.getProgress());
    }
}
