// Stand-in for ProjectE's PECapabilities: its item capabilities.
package moze_intel.projecte.api.capabilities;

import moze_intel.projecte.api.capabilities.item.IModeChanger;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.ItemCapability;

public final class PECapabilities {
    public static final ItemCapability<moze_intel.projecte.api.capabilities.item.IItemEmcHolder, Void> EMC_HOLDER_ITEM_CAPABILITY = ItemCapability.createVoid(ResourceLocation.fromNamespaceAndPath("projecte", "emc_holder"), moze_intel.projecte.api.capabilities.item.IItemEmcHolder.class);
    public static final ItemCapability<IModeChanger, Void> MODE_CHANGER_ITEM_CAPABILITY = ItemCapability.createVoid(ResourceLocation.fromNamespaceAndPath("projecte", "mode_changer"), IModeChanger.class);
}
