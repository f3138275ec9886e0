// Stand-in for ProjectE's SlotConsume: the table's burn slot; an item put in is turned into its EMC and learnt, and not kept.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import java.math.BigInteger;

import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotConsume extends Slot {
    private final TransmutationInventory inv;
    public SlotConsume(TransmutationInventory inv, int index, int x, int y) { super(inv, index, x, y); this.inv = inv; }
    @Override public boolean mayPlace(ItemStack stack) { return IEMCProxy.INSTANCE.getValue(stack) > 0; }
    @Override public void set(ItemStack stack) {
        if (!inv.isServer() || stack.isEmpty()) return;
        inv.addEmc(BigInteger.valueOf(IEMCProxy.INSTANCE.getValue(stack)).multiply(BigInteger.valueOf(stack.getCount())));
        inv.handleKnowledge(stack);
    }
}
