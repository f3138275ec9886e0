// Stand-in for Forge's ForgeRegistry: an IForgeRegistry over the matching built-in registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Registry<V> vanilla;
    public ForgeRegistry(ResourceKey<Registry<V>> key, Registry<V> vanilla) { this.key = key; this.vanilla = vanilla; }
    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public ResourceLocation getKey(V value) { return vanilla.getKey(value); }
    @Override public V getValue(ResourceLocation id) { return vanilla.get(id); }
}
