// Stand-in for ProjectE's SlotLock: the lock slot; the item put in is learnt and the outputs are listed again.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.utils.EMCHelper;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class SlotLock extends SlotItemHandler {
    private final TransmutationInventory inv;
    public SlotLock(TransmutationInventory inv, int index, int x, int y) { super(inv, index, x, y); this.inv = inv; }
    @Override public boolean m_5857_(ItemStack stack) { return EMCHelper.getEmcValue(ItemInfo.fromStack(stack)) > 0; }
    @Override public void set(ItemStack stack) { super.set(stack); if (inv.isServer() && !stack.isEmpty()) inv.handleKnowledge(stack); inv.updateClientTargets(); }
}
