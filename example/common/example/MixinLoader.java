/*
 * A class loader that defines classes found as plain files on its parent's class path itself,
 * after passing their bytes through a Mixin transformer, and leaves everything else to normal
 * parent-first loading. The transformer is built lazily when the first such class loads: Mixin and
 * MixinExtras are bootstrapped, configs from a system property are added, and the environment is
 * stepped through its phases. During that process Mixin offers its transformer factory to the
 * nested Service, which stores the result in a shared static. Service reads class bytes from the
 * parent and resolves classes through the static instance. Each transformed class is scanned for
 * merged members, and their mixin names are gathered into a shared sorted set that applied()
 * returns.
 */
package example;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.service.mojang.LoggerAdapterLog4j2;

/**
 * The launcher's part of a start, as a loader's launcher does it before any game class loads: the
 * classes of the port, its stand-ins and its tests (those in class folders, not jars) are defined
 * by this loader, each passed through the served Mixin's transformer, which applies the mixin
 * config named by the system property projectexa.mixins (the module's pom sets it to the port's
 * config, the one the jar manifest or neoforge.mods.toml names). Tests get it as the JVM's system
 * class loader; the starts relaunch their main class through it with {@link #launch}.
 */
public final class MixinLoader extends ClassLoader {
    /**
     * Set to the loader that first builds the transformer; Service's class and resource lookups go
     * through it, so they need transformer() to have run first.
     */
    private static MixinLoader instance;
    /**
     * Assigned only in Service.offer, while Mixin bootstraps inside transformer(); transformer()
     * returns it afterwards.
     */
    private static IMixinTransformer transformer;
    /**
     * Shared by every MixinLoader and guarded by synchronizing on the set itself; the TreeSet
     * keeps names sorted and drops duplicates.
     */
    private static final Set<String> APPLIED = new TreeSet<>();

    static {
        // Makes getClassLoadingLock give one lock per class name, so different classes can load on
        // different threads at once.
        registerAsParallelCapable();
    }

    public MixinLoader(ClassLoader parent) {
        super(parent);
    }

    /** Runs mainClass.main(args) with its classes loaded, and mixed, by a new MixinLoader. */
    public static void launch(String mainClass, String[] args) throws Exception {
        // The parent is the loader that loaded MixinLoader, which is where class files are read
        // from; the context loader is set so thread-based lookups see the mixed classes.
        MixinLoader loader = new MixinLoader(MixinLoader.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        // The cast to Object passes the array as the single main argument instead of spreading it
        // as varargs.
        loader.loadClass(mainClass).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** The mixins applied to the classes loaded so far. */
    public static Set<String> applied() {
        synchronized (APPLIED) {
            // Returns a copy taken under the lock, so callers can iterate it while other threads
            // keep adding names.
            return new TreeSet<>(APPLIED);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Names starting with example.MixinLoader, including the nested Service and Properties,
        // always go to the parent, so Mixin and this loader share one copy of the statics.
        URL url = name.startsWith("example.MixinLoader") ? null : getParent().getResource(name.replace('.', '/') + ".class");
        // Only file URLs (class folders) are defined here; classes in jars, and names the parent
        // has no resource for, take the ordinary path.
        if (url == null || !url.getProtocol().equals("file")) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            // Another thread may have defined the class while this one waited for the lock, and
            // defining it twice would throw LinkageError.
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try (InputStream in = url.openStream()) {
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                byte[] original = bytes;
                // record runs only when a different array comes back; a class handed back as the
                // same array is not scanned.
                bytes = transformer().transformClassBytes(name, name, bytes);
                if (bytes != original) record(bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** Notes the mixins whose members were merged into a class: Mixin marks each such member @MixinMerged. */
    private static void record(byte[] bytes) {
        ClassNode node = new ClassNode();
        // SKIP_CODE is enough because only the annotations on members are read.
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        List<List<AnnotationNode>> annotations = new ArrayList<>();
        node.methods.forEach(m -> annotations.add(m.visibleAnnotations));
        node.fields.forEach(f -> annotations.add(f.visibleAnnotations));
        synchronized (APPLIED) {
            for (List<AnnotationNode> list : annotations) {
                // visibleAnnotations is null for a member with no runtime-visible annotations.
                if (list == null) continue;
                for (AnnotationNode a : list) {
                    // AnnotationNode.values alternates names and values, so the element after
                    // "mixin" is that attribute's value; for example, ["mixin", "a.B", ...] yields
                    // "a.B".
                    if (a.desc.equals("Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;")) APPLIED.add((String) a.values.get(a.values.indexOf("mixin") + 1));
                }
            }
        }
    }

    /**
     * The first call bootstraps Mixin and adds each comma-separated config, trimmed, skipping
     * blanks: "a.json, ,b.json" adds a.json and b.json. An unset property adds nothing.
     */
    private synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            instance = this;
            MixinBootstrap.init();
            MixinExtrasBootstrap.init();
            // Setting the CLIENT side lets mixins that a config limits to the client be selected.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            for (String config : System.getProperty("projectexa.mixins", "").split(",")) {
                if (!config.isBlank()) Mixins.addConfiguration(config.trim());
            }
            try {
                // gotoPhase is not public, so reflection steps the environment through INIT and
                // then DEFAULT, the point at which configs are prepared for transforming.
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return transformer;
    }

    /** The Mixin service of this launcher: classes and their bytes come from the MixinLoader. */
    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IClassTracker {
        @Override public String getName() { return "projectexa example launcher"; }
        @Override public boolean isValid() { return true; }
        @Override public IClassProvider getClassProvider() { return this; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return this; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        /**
         * Resources come from the parent, the same place loadClass reads class bytes from.
         */
        @Override public InputStream getResourceAsStream(String name) { return instance.getParent().getResourceAsStream(name); }
        @Override protected ILogger createLogger(String name) { return new LoggerAdapterLog4j2(name); }

        @Override
        public void offer(IMixinInternal internal) {
            // A transformer factory becomes the shared transformer; super.offer still hands every
            // internal on to the base service.
            if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
            super.offer(internal);
        }

        @Override public URL[] getClassPath() { return new URL[0]; }
        /**
         * Resolving through instance means that classes Mixin asks for are transformed too; agent
         * classes skip this and use the plain loader.
         */
        @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, instance); }
        @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, instance); }
        @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, MixinLoader.class.getClassLoader()); }

        @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
        @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
            // Bytes are read untransformed from the parent whatever runTransformers says; a
            // missing resource becomes ClassNotFoundException.
            try (InputStream in = instance.getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, readerFlags);
                return node;
            }
        }

        @Override public void registerInvalidClass(String name) { }
        /**
         * Only classes defined by instance count as loaded; classes loaded by the parent do not.
         */
        @Override public boolean isClassLoaded(String name) { return instance.findLoadedClass(name) != null; }
        @Override public String getClassRestrictions(String name) { return ""; }
    }

    /** Mixin's global properties, kept in a map. */
    public static final class Properties implements IGlobalPropertyService {
        /**
         * A plain HashMap holding every property, keyed by the name inside Key.
         */
        private final Map<String, Object> values = new HashMap<>();

        private record Key(String name) implements IPropertyKey { }

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        /**
         * Every key passed in must come from resolveKey, because any other IPropertyKey type fails
         * the cast to Key.
         */
        @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key) { return (T) values.get(((Key) key).name()); }
        @Override public void setProperty(IPropertyKey key, Object value) { values.put(((Key) key).name(), value); }
        @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) values.getOrDefault(((Key) key).name(), defaultValue); }
        /**
         * A stored value that is not a string is returned in its String.valueOf form.
         */
        @Override public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(values.getOrDefault(((Key) key).name(), defaultValue)); }
    }
}
