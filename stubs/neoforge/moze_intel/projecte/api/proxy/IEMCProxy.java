// Stand-in for ProjectE's IEMCProxy: prices items from the mapped values.
package moze_intel.projecte.api.proxy;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.world.item.ItemStack;

public interface IEMCProxy {
    IEMCProxy INSTANCE = new IEMCProxy() {};
    default long getValue(ItemStack stack) { return stack.isEmpty() ? 0 : EMCMappingHandler.getStoredEmcValue(getPersistentInfo(ItemInfo.fromStack(stack))); }
    default ItemInfo getPersistentInfo(ItemInfo info) { return info; }
}
