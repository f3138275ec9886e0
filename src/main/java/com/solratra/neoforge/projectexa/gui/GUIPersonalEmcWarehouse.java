/*
 * Draws the warehouse as text only: a grey panel, the title, and one centred line for each
 * non-empty slot of the menu's item handler. The handler is read fresh on every frame, so the list
 * follows changes without rebuilding anything.
 */
package com.solratra.neoforge.projectexa.gui;

import com.solratra.neoforge.projectexa.gui.container.ContainerPersonalEmcWarehouse;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Lists what the warehouse can give: each learned item with how many its owner's EMC pays for.
 */
public class GUIPersonalEmcWarehouse extends AbstractContainerScreen<ContainerPersonalEmcWarehouse> {
    private static final int ROWS = 14;

    public GUIPersonalEmcWarehouse(ContainerPersonalEmcWarehouse menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        graphics.drawCenteredString(font, title.getString(), leftPos + imageWidth / 2, topPos + 6, 0xFF404040);
        IItemHandler items = menu.getItems();
        // At most 14 rows are drawn. Slots beyond that are not shown, and a handler with fewer
        // slots stops early.
        for (int i = 0; i < Math.min(ROWS, items.getSlots()); i++) {
            ItemStack stack = items.getStackInSlot(i);
            // An empty slot is skipped but keeps its row position, so a gap appears where it would
            // be.
            if (stack.isEmpty()) continue;
            // Rows are 10 pixels apart starting at y 18, so the last row, 13, sits at 148.
            graphics.drawCenteredString(font, stack.getHoverName().getString() + " x" + stack.getCount(), leftPos + imageWidth / 2, topPos + 18 + i * 10, 0xFF404040);
        }
    }
}
