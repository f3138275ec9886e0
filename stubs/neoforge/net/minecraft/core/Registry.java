// Stand-in for Minecraft's Registry: holds registered entries by id, with NeoForge's aliases.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new java.util.IdentityHashMap<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * Takes registrations at any time; Minecraft's registries freeze after loading and then refuse
     * new entries.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
        registry.keys.put(value, id);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public T get(ResourceLocation id) { return entries.get(aliases.getOrDefault(id, id)); }
    public ResourceLocation getKey(T value) { return keys.get(value); }
    public boolean containsKey(ResourceLocation id) { return entries.containsKey(aliases.getOrDefault(id, id)); }
    public Set<ResourceLocation> keySet() { return entries.keySet(); }
    public void addAlias(ResourceLocation from, ResourceLocation to) { aliases.put(from, to); }
    @Override public Iterator<T> iterator() { return entries.values().iterator(); }
}
