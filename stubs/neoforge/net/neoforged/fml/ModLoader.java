// Stand-in for FML's ModLoader: reads META-INF/neoforge.mods.toml, scans the classes beside it for @Mod, @EventBusSubscriber and the plugin annotations other mods look up (and builds those plugins for them), constructs each mod, registers its subscribers and posts the registry, setup, client registration and payload events.
package net.neoforged.fml;

import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.ModifyRegistriesEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.language.IModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public final class ModLoader {
    private static final byte[] MOD = "Lnet/neoforged/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);
    private static final List<String> PLUGIN_ANNOTATIONS = List.of("mezz.jei.api.JeiPlugin", "dev.emi.emi.api.EmiEntrypoint", "snownee.jade.api.WailaPlugin", "moze_intel.projecte.api.mapper.EMCMapper", "moze_intel.projecte.api.mapper.recipe.RecipeTypeMapper", "moze_intel.projecte.api.components.DataComponentProcessor");
    private static final List<Class<?>> PLUGINS = new ArrayList<>();

    public static void gatherAndInitializeMods() {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            List<Class<?>> subscribers = new ArrayList<>();
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Config toml;
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    toml = new TomlParser().parse(reader);
                }
                Path root = Path.of(url.toURI()).getParent().getParent();
                List<Class<?>> mods = new ArrayList<>();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        byte[] bytes = Files.readAllBytes(file);
                        boolean mod = contains(bytes, MOD), subscriber = contains(bytes, SUBSCRIBER);
                        boolean plugin = PLUGIN_ANNOTATIONS.stream().anyMatch(a -> contains(bytes, ("L" + a.replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8)));
                        if (!mod && !subscriber && !plugin) continue;
                        String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                        Class<?> c = Class.forName(name, false, loader);
                        if (c.isAnnotationPresent(Mod.class)) mods.add(c);
                        if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(c);
                        if (plugin) PLUGINS.add(c);
                    }
                }
                for (Config entry : toml.<List<Config>>get("mods")) {
                    String modId = entry.get("modId");
                    ArtifactVersion version = new DefaultArtifactVersion(entry.get("version"));
                    ModContainer container = new ModContainer(new IModInfo() {
                        @Override public String getModId() { return modId; }
                        @Override public ArtifactVersion getVersion() { return version; }
                    });
                    ModList.get().mods.put(modId, container);
                    for (Class<?> c : mods)
                        if (c.getAnnotation(Mod.class).value().equals(modId)) construct(c, container);
                }
            }
            for (Class<?> c : subscribers) {
                EventBusSubscriber annotation = c.getAnnotation(EventBusSubscriber.class);
                ModContainer container = ModList.get().mods.get(annotation.modid());
                // Subscribers are filtered as on a client, since Dist.CLIENT is assumed
                // throughout; one whose modid names no mod from the tomls is skipped.
                if (container == null || !Arrays.asList(annotation.value()).contains(Dist.CLIENT)) continue;
                (annotation.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS).register(c);
            }
        } catch (ReflectiveOperationException | java.io.IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        NeoForgeRegistries.ATTACHMENT_TYPES.key();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) postModBus(new RegisterEvent(registry));
        postModBus(new ModifyRegistriesEvent());
        postModBus(new FMLCommonSetupEvent());
        postModBus(new FMLClientSetupEvent());
        postModBus(new RegisterKeyMappingsEvent());
        postModBus(new RegisterMenuScreensEvent());
        postModBus(new RegisterPayloadHandlersEvent());
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> plugins(String annotation, Predicate<Class<?>> wanted) {
        List<T> instances = new ArrayList<>();
        try {
            for (Class<?> c : PLUGINS) if (Arrays.stream(c.getAnnotations()).anyMatch(a -> a.annotationType().getName().equals(annotation)) && wanted.test(c)) instances.add((T) c.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Plugin @" + annotation + " failed", e);
        }
        return instances;
    }

    private static void construct(Class<?> modClass, ModContainer container) throws ReflectiveOperationException {
        Constructor<?> constructor = modClass.getConstructors()[0];
        // Only the first public constructor is used, and any parameter that is neither IEventBus
        // nor Dist gets the container with no type check, whereas FML rejects constructor
        // arguments it cannot supply.
        Object[] args = Arrays.stream(constructor.getParameterTypes()).map(t -> t == IEventBus.class ? container.getEventBus() : t == Dist.class ? Dist.CLIENT : container).toArray();
        constructor.newInstance(args);
    }

    private static void postModBus(Event event) {
        for (ModContainer container : ModList.get().mods.values()) container.getEventBus().post(event);
        // Every mod's listeners run one after another on this thread, and the queued work runs
        // right after them, whereas FML dispatches these setup events to mods in parallel.
        if (event instanceof ParallelDispatchEvent setup) setup.runEnqueuedWork();
    }

    private static boolean contains(byte[] bytes, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= bytes.length; i++) {
            for (int j = 0; j < part.length; j++) if (bytes[i + j] != part[j]) continue outer;
            return true;
        }
        return false;
    }
}
