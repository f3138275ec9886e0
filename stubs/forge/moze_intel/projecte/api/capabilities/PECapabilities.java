// Stand-in for ProjectE's PECapabilities: ProjectE's capability types.
package moze_intel.projecte.api.capabilities;

import moze_intel.projecte.api.capabilities.item.IItemEmcHolder;
import net.minecraftforge.common.capabilities.Capability;

public final class PECapabilities {
    public static final Capability<IItemEmcHolder> EMC_HOLDER_ITEM_CAPABILITY = new Capability<>();
}
