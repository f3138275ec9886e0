// Stand-in for ProjectE's SlotUnlearn: the table's unlearn slot; the item put in is forgotten and kept there to be taken back.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotUnlearn extends Slot {
    private final TransmutationInventory inv;
    public SlotUnlearn(TransmutationInventory inv, int index, int x, int y) { super(inv, index, x, y); this.inv = inv; }
    @Override public boolean mayPlace(ItemStack stack) { return !hasItem() && IEMCProxy.INSTANCE.getValue(stack) > 0; }
    @Override public void set(ItemStack stack) { if (inv.isServer() && !stack.isEmpty()) inv.handleUnlearn(stack.copy()); super.set(stack); }
}
