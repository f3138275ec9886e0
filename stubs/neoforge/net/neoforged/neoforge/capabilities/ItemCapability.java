// Stand-in for NeoForge's ItemCapability: a capability looked up on item stacks; nothing in this build provides one.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;

public final class ItemCapability<T, C> {
    private final ResourceLocation name;
    private ItemCapability(ResourceLocation name) { this.name = name; }
    public static <T> ItemCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) { return new ItemCapability<>(name); }
    public ResourceLocation name() { return name; }
}
