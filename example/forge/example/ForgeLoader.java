package example;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.language.ModFileScanData;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The stand-in loader's part of a Forge start (client dist, so an integrated server): finds the
 * port's @Mod class and event bus subscribers with one classpath scan, gives the mod the version
 * its mods.toml names, constructs the mod, fills the registries, loads the configs, collects the
 * key mappings and runs common and client setup with their enqueued work.
 */
public final class ForgeLoader {
    public static final String PACKAGE = "com.solratra.forge.projectexa";

    private ForgeLoader() {
    }

    /**
     * Loads the port; otherMods are ids the ModList reports as loaded too (for example "curios").
     */
    public static ModContainer load(Path configDir, String... otherMods) throws Exception {
        List<Class<?>> classes = scan(PACKAGE);
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class in " + PACKAGE));
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value());
        container.setVersion(version(ForgeLoader.class.getClassLoader().getResource("META-INF/mods.toml")));
        List<ModContainer> mods = new ArrayList<>(List.of(container));
        for (String id : otherMods) mods.add(new ModContainer(id));
        ModList.get().setLoadedMods(mods);
        ModList.get().getAllScanData().add(ModFileScanData.of(classes));

        Constructor<?> constructor = modClass.getConstructor(FMLJavaModLoadingContext.class);
        constructor.newInstance(new FMLJavaModLoadingContext(container));
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? container.getEventBus() : MinecraftForge.EVENT_BUS).register(c);
            }
        }

        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            container.getEventBus().post(new RegisterEvent(registry.key()));
        }
        Files.createDirectories(configDir);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configDir);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, configDir);

        container.getEventBus().post(new RegisterKeyMappingsEvent());
        List<Runnable> mainThread = new ArrayList<>();
        container.getEventBus().post(new FMLCommonSetupEvent(container, mainThread::add));
        mainThread.forEach(Runnable::run);
        mainThread.clear();
        container.getEventBus().post(new FMLClientSetupEvent(container, mainThread::add));
        mainThread.forEach(Runnable::run);
        // JEI's start: the @JeiPlugin classes found in the scan register into a new runtime.
        new mezz.jei.library.startup.JeiStarter(mezz.jei.forge.startup.ForgePluginFinder.getModPlugins()).start();
        // Jade's start: the @WailaPlugin classes found in the scan register their client parts.
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(snownee.jade.api.WailaPlugin.class)) {
                ((snownee.jade.api.IWailaPlugin) c.getConstructor().newInstance()).registerClient(snownee.jade.impl.WailaClientRegistration.INSTANCE);
            }
        }
        return container;
    }

    /**
     * The version mods.toml gives the mod; ${file.jarVersion} is the Implementation-Version of the
     * manifest beside it, as FML reads it from the mod's jar.
     */
    private static String version(URL modsToml) throws IOException {
        Config mod;
        try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            mod = new TomlParser().parse(reader).<List<Config>>get("mods").get(0);
        }
        String jarVersion = "0.0NONE";
        try (InputStream manifest = new URL(modsToml, "MANIFEST.MF").openStream()) {
            jarVersion = Objects.requireNonNullElse(new Manifest(manifest).getMainAttributes().getValue("Implementation-Version"), jarVersion);
        } catch (FileNotFoundException | NoSuchFileException missing) {
        }
        return mod.<String>get("version").replace("${file.jarVersion}", jarVersion);
    }

    private static List<Class<?>> scan(String pkg) throws IOException, URISyntaxException, ClassNotFoundException {
        ClassLoader loader = ForgeLoader.class.getClassLoader();
        String dir = pkg.replace('.', '/');
        SortedSet<String> names = new TreeSet<>();
        for (URL url : Collections.list(loader.getResources(dir))) {
            if (url.getProtocol().equals("jar")) {
                ((JarURLConnection) url.openConnection()).getJarFile().stream().map(e -> e.getName())
                        .filter(n -> n.startsWith(dir + "/") && n.endsWith(".class")).forEach(names::add);
            } else {
                Path root = new File(url.toURI()).toPath();
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(p -> p.toString().endsWith(".class"))
                            .forEach(p -> names.add(dir + "/" + root.relativize(p).toString().replace(File.separatorChar, '/')));
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            // Mixin classes are applied by the launcher, never loaded as classes.
            try (InputStream in = loader.getResourceAsStream(name)) {
                if (new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
            }
            classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
        }
        return classes;
    }
}
