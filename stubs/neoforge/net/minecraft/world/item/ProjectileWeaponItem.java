// Stand-in for Minecraft's ProjectileWeaponItem: a weapon that fires the projectiles its predicate accepts.
package net.minecraft.world.item;

import java.util.function.Predicate;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Item.Properties properties) { super(properties); }
    public abstract Predicate<ItemStack> getAllSupportedProjectiles();
    public Predicate<ItemStack> getAllSupportedProjectiles(ItemStack weapon) { return getAllSupportedProjectiles(); }
}
