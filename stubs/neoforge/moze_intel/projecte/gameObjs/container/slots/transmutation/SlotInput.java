// Stand-in for ProjectE's SlotInput: one of the transmutation table's input slots, which hold EMC-storing items.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import moze_intel.projecte.api.capabilities.PECapabilities;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotInput extends Slot {
    public SlotInput(TransmutationInventory inv, int index, int x, int y) { super(inv, index, x, y); }
    @Override public boolean mayPlace(ItemStack stack) { return stack.getCapability(PECapabilities.EMC_HOLDER_ITEM_CAPABILITY) != null; }
}
