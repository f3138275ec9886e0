package com.solratra.forge.projectexa.integrations.jei;

import com.solratra.forge.projectexa.gui.GUIStoneTable;

import java.util.List;

import mezz.jei.api.gui.handlers.IGuiContainerHandler;

import net.minecraft.client.renderer.Rect2i;

/**
 * Tells JEI where the stone table's buttons are, so its overlays stay clear of them.
 */
public class StoneTableJeiHandler implements IGuiContainerHandler<GUIStoneTable> {
    @Override
    public List<Rect2i> getGuiExtraAreas(GUIStoneTable screen) {
        return screen.getButtonAreas();
    }
}
