// Stand-in for ProjectE's IEMCProxy: prices items from the mapped values.
package moze_intel.projecte.api.proxy;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.nbt.NBTManager;
import moze_intel.projecte.utils.EMCHelper;

import net.minecraft.world.item.ItemStack;

public interface IEMCProxy {
    /**
     * Built from the defaults here; ProjectE loads its implementation with ServiceLoader.
     */
    IEMCProxy INSTANCE = new IEMCProxy() {};
    default long getValue(ItemStack stack) { return stack.isEmpty() ? 0 : EMCHelper.getEmcValue(ItemInfo.fromStack(stack)); }
    default ItemInfo getPersistentInfo(ItemInfo info) { return NBTManager.getPersistentInfo(info); }
}
