// Stand-in for NeoForge's EntityCapability: a capability looked up on entities; nothing in this build provides one.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class EntityCapability<T, C> {
    private final ResourceLocation name;
    private EntityCapability(ResourceLocation name) { this.name = name; }
    public static <T> EntityCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) { return new EntityCapability<>(name); }
    public ResourceLocation name() { return name; }
    public T getCapability(Entity entity, C context) { return null; }
}
