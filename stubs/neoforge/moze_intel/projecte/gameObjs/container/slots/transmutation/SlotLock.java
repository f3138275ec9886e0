// Stand-in for ProjectE's SlotLock: the table's lock slot; the item put in is learnt and caps the targets at its value.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotLock extends Slot {
    private final TransmutationInventory inv;
    public SlotLock(TransmutationInventory inv, int index, int x, int y) { super(inv, index, x, y); this.inv = inv; }
    @Override public boolean mayPlace(ItemStack stack) { return IEMCProxy.INSTANCE.getValue(stack) > 0; }
    @Override public void set(ItemStack stack) { super.set(stack); if (inv.isServer() && !stack.isEmpty()) inv.handleKnowledge(stack); inv.updateClientTargets(); }
    @Override public void onTake(Player player, ItemStack stack) { super.onTake(player, stack); inv.updateClientTargets(); }
}
