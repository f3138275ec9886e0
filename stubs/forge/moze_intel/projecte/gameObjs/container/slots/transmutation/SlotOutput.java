// Stand-in for ProjectE's SlotOutput: an output slot; taking its item charges the item's EMC, and nothing is given when the player cannot pay.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import java.math.BigInteger;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.utils.EMCHelper;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class SlotOutput extends SlotItemHandler {
    private final TransmutationInventory inv;
    public SlotOutput(TransmutationInventory inv, int index, int x, int y) { super(inv, index, x, y); this.inv = inv; }
    @Override public ItemStack m_6201_(int amount) {
        ItemStack stack = getItem().copyWithCount(amount);
        BigInteger cost = BigInteger.valueOf(EMCHelper.getEmcValue(ItemInfo.fromStack(stack))).multiply(BigInteger.valueOf(amount));
        if (cost.compareTo(inv.getAvailableEmc()) > 0) return ItemStack.EMPTY;
        inv.removeEmc(cost);
        return stack;
    }
    @Override public void set(ItemStack stack) {}
    @Override public boolean m_5857_(ItemStack stack) { return false; }
}
