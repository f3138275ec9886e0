// Stand-in for NeoForge's ModifyRegistriesEvent: posted on the mod bus after registration so mods can add aliases.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class ModifyRegistriesEvent extends Event {
    @SuppressWarnings("unchecked")
    public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) BuiltInRegistries.REGISTRY.get(key.location()); }
}
