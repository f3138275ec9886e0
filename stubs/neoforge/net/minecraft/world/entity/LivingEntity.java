// Stand-in for Minecraft's LivingEntity: an entity that lives.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    public boolean isAlive() { return health > 0; }
}
