// Stand-in for ProjectE's SlotOutput: one of the table's 16 targets; taking it charges its EMC, and nothing is given when the EMC does not cover it.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import java.math.BigInteger;

import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotOutput extends Slot {
    private final TransmutationInventory inv;
    public SlotOutput(TransmutationInventory inv, int index, int x, int y) { super(inv, index, x, y); this.inv = inv; }
    @Override public ItemStack remove(int amount) {
        ItemStack stack = getItem().copyWithCount(amount);
        BigInteger cost = BigInteger.valueOf(IEMCProxy.INSTANCE.getValue(stack)).multiply(BigInteger.valueOf(amount));
        if (cost.compareTo(inv.getAvailableEmc()) > 0) return ItemStack.EMPTY;
        inv.removeEmc(cost);
        inv.updateClientTargets();
        return stack;
    }
    @Override public void set(ItemStack stack) {}
    @Override public boolean mayPlace(ItemStack stack) { return false; }
    @Override public boolean mayPickup(Player player) { return !hasItem() || BigInteger.valueOf(IEMCProxy.INSTANCE.getValue(getItem())).compareTo(inv.getAvailableEmc()) <= 0; }
}
