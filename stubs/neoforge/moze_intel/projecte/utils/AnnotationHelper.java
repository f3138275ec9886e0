// Stand-in for ProjectE's AnnotationHelper: finds the annotated mappers and processors in the loaded mods' classes and builds those whose required mods are loaded.
package moze_intel.projecte.utils;

import java.lang.annotation.Annotation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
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

public final class AnnotationHelper {
    public static List<IEMCMapper<NormalizedSimpleStack, Long>> getEMCMappers() { return load(EMCMapper.class, EMCMapper::requiredMods, a -> 0); }
    public static List<IRecipeTypeMapper> getRecipeTypeMappers() { return load(RecipeTypeMapper.class, RecipeTypeMapper::requiredMods, RecipeTypeMapper::priority); }
    public static List<IDataComponentProcessor> getDataComponentProcessors() { return load(DataComponentProcessor.class, DataComponentProcessor::requiredMods, a -> 0); }

    @SuppressWarnings("unchecked")
    private static <A extends Annotation, T> List<T> load(Class<A> type, Function<A, String[]> requiredMods, ToIntFunction<A> priority) {
        byte[] descriptor = ("L" + type.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
        List<Class<?>> found = new ArrayList<>();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Path root = Path.of(url.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        if (indexOf(Files.readAllBytes(file), descriptor) < 0) continue;
                        String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                        Class<?> c = Class.forName(name, false, loader);
                        A annotation = c.getAnnotation(type);
                        if (annotation != null && Stream.of(requiredMods.apply(annotation)).allMatch(ModList.get()::isLoaded)) found.add(c);
                    }
                }
            }
            found.sort(Comparator.comparingInt((Class<?> c) -> priority.applyAsInt(c.getAnnotation(type))).reversed());
            List<T> instances = new ArrayList<>();
            for (Class<?> c : found) instances.add((T) c.getDeclaredConstructor().newInstance());
            return instances;
        } catch (ReflectiveOperationException | java.io.IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Failed to load @" + type.getSimpleName() + " classes", e);
        }
    }

    private static int indexOf(byte[] bytes, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= bytes.length; i++) {
            for (int j = 0; j < part.length; j++) if (bytes[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }
}
