package com.solratra.forge.projectexa.gui;

import com.solratra.forge.projectexa.registries.Items;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/**
 * The icon on JEI transfer buttons of recipes whose materials the tablet buys: the tablet item.
 */
public final class ProjectExaTransferIcon implements IDrawable {
    public static final ProjectExaTransferIcon INSTANCE = new ProjectExaTransferIcon();

    private ProjectExaTransferIcon() {
    }

    @Override
    public int getWidth() {
        return 16;
    }

    @Override
    public int getHeight() {
        return 16;
    }

    @Override
    public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
        guiGraphics.m_280480_(new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()), xOffset, yOffset);
    }
}
