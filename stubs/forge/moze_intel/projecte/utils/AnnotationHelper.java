// Stand-in for ProjectE's AnnotationHelper: builds the annotated recipe type mappers and NBT processors found in the loaded mods' scan data, higher priority first.
package moze_intel.projecte.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import moze_intel.projecte.api.mapper.recipe.IRecipeTypeMapper;
import moze_intel.projecte.api.mapper.recipe.RecipeTypeMapper;
import moze_intel.projecte.api.nbt.INBTProcessor;
import moze_intel.projecte.api.nbt.NBTProcessor;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.ModFileScanData;

import org.objectweb.asm.Type;

public class AnnotationHelper {
    public static List<IRecipeTypeMapper> getRecipeTypeMappers() { return getInstances(RecipeTypeMapper.class, IRecipeTypeMapper.class); }
    public static List<INBTProcessor> getNBTProcessors() { return getInstances(NBTProcessor.class, INBTProcessor.class); }
    private static <T> List<T> getInstances(Class<?> annotation, Class<T> type) {
        List<Map.Entry<Integer, T>> found = new ArrayList<>();
        for (ModFileScanData scanData : ModList.get().getAllScanData()) {
            for (ModFileScanData.AnnotationData data : scanData.getAnnotations()) {
                if (!Type.getType(annotation).equals(data.annotationType()) || !checkRequiredMods(data)) continue;
                try {
                    // A class that fails to load or construct is dropped with no log entry, while
                    // ProjectE logs such failures.
                    T instance = Class.forName(data.memberName()).asSubclass(type).getDeclaredConstructor().newInstance();
                    found.add(Map.entry(data.annotationData().get("priority") instanceof Integer p ? p : 0, instance));
                } catch (ReflectiveOperationException | LinkageError | ClassCastException ignored) {
                }
            }
        }
        return found.stream().sorted(Map.Entry.<Integer, T>comparingByKey(Comparator.reverseOrder())).map(Map.Entry::getValue).toList();
    }
    private static boolean checkRequiredMods(ModFileScanData.AnnotationData data) {
        return !(data.annotationData().get("requiredMods") instanceof List<?> mods) || mods.stream().allMatch(mod -> ModList.get().isLoaded((String) mod));
    }
}
