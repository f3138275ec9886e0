// Stand-in for NeoForge's DeferredHolder: a registry entry looked up by its key once registered.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks up the registry and entry on every call, whereas NeoForge's DeferredHolder binds
        // its holder once and reuses it.
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
        return (T) Objects.requireNonNull(registry == null ? null : registry.get(key.location()), () -> "Trying to access unbound value: " + key);
    }

    public ResourceLocation getId() { return key.location(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
