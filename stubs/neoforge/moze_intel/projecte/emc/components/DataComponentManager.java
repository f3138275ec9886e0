// Stand-in for ProjectE's DataComponentManager: prices items with components and reduces them to their persistent form through the loaded processors.
package moze_intel.projecte.emc.components;

import java.util.List;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.components.IDataComponentProcessor;
import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.utils.AnnotationHelper;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public final class DataComponentManager {
    private static List<IDataComponentProcessor> processors;

    public static void updateCachedProcessors() { processors = AnnotationHelper.getDataComponentProcessors(); }

    private static List<IDataComponentProcessor> processors() {
        if (processors == null) updateCachedProcessors();
        return processors;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ItemInfo getPersistentInfo(ItemInfo info) {
        if (!info.hasModifiedComponents()) return info;
        DataComponentPatch.Builder builder = DataComponentPatch.builder();
        for (IDataComponentProcessor processor : processors()) if (processor.hasPersistentComponents()) processor.collectPersistentComponents(info, builder);
        ItemStack stack = new ItemStack(info.getItem().value());
        builder.build().entrySet().forEach(entry -> stack.set((DataComponentType) entry.getKey(), entry.getValue().orElse(null)));
        return ItemInfo.fromStack(stack);
    }

    public static long getEmcValue(ItemInfo info) {
        long emcValue = EMCMappingHandler.getStoredEmcValue(info);
        if (!info.hasModifiedComponents()) return emcValue;
        if (emcValue == 0) {
            emcValue = EMCMappingHandler.getStoredEmcValue(ItemInfo.fromStack(new ItemStack(info.getItem().value())));
            if (emcValue == 0) return 0;
        }
        // Every cached processor runs here, while ProjectE lets its config turn each processor
        // off.
        for (IDataComponentProcessor processor : processors()) {
            try {
                emcValue = processor.recalculateEMC(info, emcValue);
            } catch (ArithmeticException e) {
                return 0;
            }
            if (emcValue <= 0) return 0;
        }
        return emcValue;
    }
}
