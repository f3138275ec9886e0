// Stand-in for Forge's DeferredRegister: keeps entry suppliers and adds them when its RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) { this.key = key; this.modid = modid; }
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> reg, String modid) { return new DeferredRegister<>(reg.getRegistryKey(), modid); }
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) { return new DeferredRegister<>(key, modid); }
    /**
     * Entries may still be added after the RegisterEvent has fired, where Forge throws.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> obj = new RegistryObject<>(key, new ResourceLocation(modid, name));
        @SuppressWarnings("unchecked") RegistryObject<T> asT = (RegistryObject<T>) obj;
        if (entries.putIfAbsent(asT, sup) != null) throw new IllegalArgumentException("Duplicate registration " + name);
        return obj;
    }
    /**
     * A second call adds another listener, while Forge throws on registering to a second bus.
     */
    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, event -> {
            if (!event.getRegistryKey().location().equals(key.location())) return;
            entries.forEach((obj, sup) -> event.register(key, obj.getId(), () -> sup.get()));
        });
    }
}
