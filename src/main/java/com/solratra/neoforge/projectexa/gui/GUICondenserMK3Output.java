/*
 * Screen for the condenser MK3's output. It draws the shared background and progress bar, then
 * centres the lock item's name at the top. renderCondenser has package access so the input screen
 * can draw the same panel.
 */
package com.solratra.neoforge.projectexa.gui;

import com.solratra.neoforge.projectexa.gui.container.ContainerCondenserMK3Output;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The condenser MK3's output, with the lock item's name and the progress towards the next copy.
 */
public class GUICondenserMK3Output extends AbstractContainerScreen<ContainerCondenserMK3Output> {
    public GUICondenserMK3Output(ContainerCondenserMK3Output menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        imageHeight = 174;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        renderCondenser(graphics, leftPos, topPos, imageWidth, imageHeight, menu.getProgress());
        graphics.drawCenteredString(font, menu.getLock().getHoverName().getString(), leftPos + imageWidth / 2, topPos + 6, 0xFF404040);
    }

    /**
     * The background with a progress bar above the grid.
     */
    static void renderCondenser(GuiGraphics graphics, int left, int top, int width, int height, float progress) {
        graphics.fill(left, top, left + width, top + height, 0xFFC6C6C6);
        // The bar is 160 pixels wide at progress 1. At 0.25 it is 40 wide, and the int cast
        // truncates, so 0.999 gives 159.
        graphics.fill(left + 8, top + 18, left + 8 + (int) (160 * progress), top + 24, 0xFF00A000);
    }
}
