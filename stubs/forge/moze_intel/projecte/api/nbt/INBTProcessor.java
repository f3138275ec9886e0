// Stand-in for ProjectE's INBTProcessor: says which NBT of an item is persistent and adjusts the EMC of NBT variants.
package moze_intel.projecte.api.nbt;

import javax.annotation.Nullable;

import moze_intel.projecte.api.ItemInfo;

import net.minecraft.nbt.CompoundTag;

public interface INBTProcessor {
    String getName();
    String getDescription();
    default boolean hasPersistentNBT() { return false; }
    @Nullable default CompoundTag getPersistentNBT(ItemInfo info) { return null; }
    long recalculateEMC(ItemInfo info, long currentEMC) throws ArithmeticException;
}
