/*
 * A plain slot over a container at a given index and screen position, adding no behavior.
 */
package com.solratra.neoforge.projectexa.gui.container.slots;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

public class PXCraftingSlot extends Slot {

    public PXCraftingSlot(Container inv, int slot, int x, int y) {
        super(inv, slot, x, y);
    }
}
