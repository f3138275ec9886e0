package com.solratra.forge.projectexa.gui.container.slots;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

/**
 * A slot of the tablet's crafting grid; adds no behavior, so JEI transfers can tell the grid apart.
 */
public class PXCraftingSlot extends Slot {

    public PXCraftingSlot(Container inv, int slot, int x, int y) {
        super(inv, slot, x, y);
    }
}
