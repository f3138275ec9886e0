// Stand-in for ProjectE's SlotConsume: the learn slot; an item put in is burnt to its EMC and learnt, and not kept.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import java.math.BigInteger;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.utils.EMCHelper;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class SlotConsume extends SlotItemHandler {
    private final TransmutationInventory inv;
    public SlotConsume(TransmutationInventory inv, int index, int x, int y) { super(inv, index, x, y); this.inv = inv; }
    @Override public boolean m_5857_(ItemStack stack) { return EMCHelper.getEmcValue(ItemInfo.fromStack(stack)) > 0; }
    @Override public void set(ItemStack stack) { if (inv.isServer() && !stack.isEmpty()) { inv.handleKnowledge(stack); inv.addEmc(BigInteger.valueOf(EMCHelper.getEmcValue(ItemInfo.fromStack(stack))).multiply(BigInteger.valueOf(stack.getCount()))); } }
}
