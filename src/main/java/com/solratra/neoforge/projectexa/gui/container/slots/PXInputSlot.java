/*
 * A transmutation input slot that passes its inventory, index and screen position straight to
 * SlotInput, adding no behavior of its own.
 */
package com.solratra.neoforge.projectexa.gui.container.slots;

import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotInput;

public class PXInputSlot extends SlotInput {

    public PXInputSlot(TransmutationInventory inv, int index, int xPosition, int yPosition) {
        super(inv, index, xPosition, yPosition);
    }
}
