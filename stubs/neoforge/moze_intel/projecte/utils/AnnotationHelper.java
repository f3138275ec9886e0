// Stand-in for ProjectE's AnnotationHelper: finds the annotated mappers and processors among the classes the loader found and builds those whose required mods are loaded.
package moze_intel.projecte.utils;

import java.lang.annotation.Annotation;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Stream;

import moze_intel.projecte.api.components.DataComponentProcessor;
import moze_intel.projecte.api.components.IDataComponentProcessor;
import moze_intel.projecte.api.mapper.EMCMapper;
import moze_intel.projecte.api.mapper.IEMCMapper;
import moze_intel.projecte.api.mapper.recipe.IRecipeTypeMapper;
import moze_intel.projecte.api.mapper.recipe.RecipeTypeMapper;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;

import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

public final class AnnotationHelper {
    public static List<IEMCMapper<NormalizedSimpleStack, Long>> getEMCMappers() { return load(EMCMapper.class, EMCMapper::requiredMods, a -> 0); }
    public static List<IRecipeTypeMapper> getRecipeTypeMappers() { return load(RecipeTypeMapper.class, RecipeTypeMapper::requiredMods, RecipeTypeMapper::priority); }
    public static List<IDataComponentProcessor> getDataComponentProcessors() { return load(DataComponentProcessor.class, DataComponentProcessor::requiredMods, a -> 0); }

    private static <A extends Annotation, T> List<T> load(Class<A> type, Function<A, String[]> requiredMods, ToIntFunction<A> priority) {
        // This stub gets candidate classes from ModLoader.plugins, unlike ProjectE, which finds
        // annotated classes in the mod scan data from ModList.
        List<T> found = ModLoader.plugins(type.getName(), c -> Stream.of(requiredMods.apply(c.getAnnotation(type))).allMatch(ModList.get()::isLoaded));
        found.sort(Comparator.comparingInt((T o) -> priority.applyAsInt(o.getClass().getAnnotation(type))).reversed());
        return found;
    }
}
