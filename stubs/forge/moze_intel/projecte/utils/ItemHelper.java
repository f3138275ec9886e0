// Stand-in for ProjectE's ItemHelper: merges NBT compounds into one.
package moze_intel.projecte.utils;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

public final class ItemHelper {
    public static CompoundTag recombineNBT(List<CompoundTag> tags) {
        if (tags.isEmpty()) return null;
        CompoundTag combined = new CompoundTag();
        for (CompoundTag tag : tags) tag.getAllKeys().forEach(key -> combined.put(key, tag.get(key).copy()));
        return combined;
    }
}
