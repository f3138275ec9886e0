// Stand-in for ProjectE's EMCHelper: the EMC value of an item, as NBTManager prices it.
package moze_intel.projecte.utils;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.nbt.NBTManager;

public final class EMCHelper {
    public static long getEmcValue(ItemInfo info) { return info == null ? 0 : NBTManager.getEmcValue(info); }
}
