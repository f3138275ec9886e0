// Stand-in for ProjectE's IItemEmcHolder: an item that stores EMC (such as a Klein Star).
package moze_intel.projecte.api.capabilities.item;

import net.minecraft.world.item.ItemStack;

public interface IItemEmcHolder {
    long getStoredEmc(ItemStack stack);
}
