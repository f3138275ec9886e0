// Stand-in for ProjectE's IEMCProxy: prices items from the mapped values and gives their persistent form, through the component processors.
package moze_intel.projecte.api.proxy;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.components.DataComponentManager;

import net.minecraft.world.item.ItemStack;

public interface IEMCProxy {
    IEMCProxy INSTANCE = new IEMCProxy() {};
    default long getValue(ItemStack stack) { return stack.isEmpty() ? 0 : DataComponentManager.getEmcValue(ItemInfo.fromStack(stack)); }
    default ItemInfo getPersistentInfo(ItemInfo info) { return DataComponentManager.getPersistentInfo(info); }
}
