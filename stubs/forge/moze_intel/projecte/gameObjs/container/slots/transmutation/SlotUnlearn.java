// Stand-in for ProjectE's SlotUnlearn: the unlearn slot; an item put in is forgotten.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.utils.EMCHelper;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class SlotUnlearn extends SlotItemHandler {
    private final TransmutationInventory inv;
    public SlotUnlearn(TransmutationInventory inv, int index, int x, int y) { super(inv, index, x, y); this.inv = inv; }
    @Override public boolean m_5857_(ItemStack stack) { return !m_6657_() && EMCHelper.getEmcValue(ItemInfo.fromStack(stack)) > 0; }
    @Override public void set(ItemStack stack) { if (inv.isServer() && !stack.isEmpty()) inv.handleUnlearn(stack.copy()); super.set(stack); }
}
