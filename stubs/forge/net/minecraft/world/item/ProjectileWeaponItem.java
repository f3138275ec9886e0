// Stand-in for Minecraft's ProjectileWeaponItem: a weapon that fires the projectiles it accepts.
package net.minecraft.world.item;

import java.util.function.Predicate;

public abstract class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> ARROW_ONLY = stack -> stack.getItem() instanceof ArrowItem;
    public ProjectileWeaponItem(Item.Properties properties) { super(properties); }
    public abstract Predicate<ItemStack> getAllSupportedProjectiles();
}
