// Stand-in for ProjectE's NBTManager: the discovered NBT processors the config leaves on pick the persistent NBT of an item and adjust the EMC of its NBT variants.
package moze_intel.projecte.emc.nbt;

import java.util.ArrayList;
import java.util.List;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.nbt.INBTProcessor;
import moze_intel.projecte.config.NBTProcessorConfig;
import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.utils.AnnotationHelper;
import moze_intel.projecte.utils.ItemHelper;

import net.minecraft.nbt.CompoundTag;

public final class NBTManager {
    private static final List<INBTProcessor> processors = new ArrayList<>();
    public static void loadProcessors() { processors.clear(); processors.addAll(AnnotationHelper.getNBTProcessors()); }
    public static ItemInfo getPersistentInfo(ItemInfo info) {
        // ProjectE keeps the full NBT of items in its NBT whitelist tag; there is no such check
        // here.
        if (!info.hasNBT()) return info;
        List<CompoundTag> persistent = new ArrayList<>();
        for (INBTProcessor processor : processors) {
            CompoundTag nbt = NBTProcessorConfig.isEnabled(processor) && NBTProcessorConfig.hasPersistent(processor) ? processor.getPersistentNBT(info) : null;
            if (nbt != null) persistent.add(nbt);
        }
        return ItemInfo.fromItem(info.getItem(), ItemHelper.recombineNBT(persistent));
    }
    public static long getEmcValue(ItemInfo info) {
        long value = EMCMappingHandler.getStoredEmcValue(info);
        if (!info.hasNBT()) return value;
        if (value == 0 && (value = EMCMappingHandler.getStoredEmcValue(ItemInfo.fromItem(info.getItem(), null))) == 0) return 0;
        for (INBTProcessor processor : processors) {
            if (!NBTProcessorConfig.isEnabled(processor)) continue;
            try {
                value = processor.recalculateEMC(info, value);
            } catch (ArithmeticException e) {
                return value;
            }
            if (value <= 0) return 0;
        }
        return value;
    }
}
