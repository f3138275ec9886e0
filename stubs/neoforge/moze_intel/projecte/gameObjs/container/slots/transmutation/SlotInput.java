// Stand-in for ProjectE's SlotInput: one of the transmutation table's input slots.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;

public class SlotInput extends Slot {
    public SlotInput(TransmutationInventory inv, int index, int x, int y) { super(new SimpleContainer(1), 0, x, y); }
}
