// Stand-in for Forge's RegistryObject: looks its entry up in the registry once it is filled.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceKey<? extends Registry<?>> registry;
    private final ResourceLocation name;
    RegistryObject(ResourceKey<? extends Registry<?>> registry, ResourceLocation name) { this.registry = registry; this.name = name; }
    public ResourceLocation getId() { return name; }
    public boolean isPresent() { Registry<?> r = BuiltInRegistries.REGISTRY.get(registry.location()); return r != null && r.containsKey(name); }
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (!isPresent()) throw new NullPointerException("Registry Object not present: " + name);
        // The entry is looked up on each call, while Forge returns a value stored when the
        // registry was filled.
        return (T) BuiltInRegistries.REGISTRY.get(registry.location()).get(name);
    }
}
