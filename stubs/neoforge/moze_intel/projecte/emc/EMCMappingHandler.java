// Stand-in for ProjectE's EMCMappingHandler: holds the mapped EMC value of each item.
package moze_intel.projecte.emc;

import java.util.HashMap;
import java.util.Map;

import moze_intel.projecte.api.ItemInfo;

public final class EMCMappingHandler {
    public static final Map<ItemInfo, Long> emc = new HashMap<>();
    public static long getStoredEmcValue(ItemInfo info) { return emc.getOrDefault(info, 0L); }
}
