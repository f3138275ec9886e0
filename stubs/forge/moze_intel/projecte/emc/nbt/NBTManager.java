// Stand-in for ProjectE's NBTManager: no NBT is persistent, so the persistent form of an item is the bare item.
package moze_intel.projecte.emc.nbt;

import moze_intel.projecte.api.ItemInfo;

import net.minecraft.world.item.ItemStack;

public final class NBTManager {
    public static ItemInfo getPersistentInfo(ItemInfo info) { return info.getNBT() == null ? info : ItemInfo.fromStack(new ItemStack(info.getItem())); }
}
