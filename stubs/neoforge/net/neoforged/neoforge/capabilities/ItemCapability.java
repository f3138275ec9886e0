// Stand-in for NeoForge's ItemCapability: a capability looked up on item stacks; an item provides it when it implements the capability's type, as ProjectE registers its items' capabilities.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;

public final class ItemCapability<T, C> {
    private final Class<T> typeClass;
    private ItemCapability(Class<T> typeClass) { this.typeClass = typeClass; }
    public static <T> ItemCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) { return new ItemCapability<>(typeClass); }
    public Class<T> typeClass() { return typeClass; }
}
