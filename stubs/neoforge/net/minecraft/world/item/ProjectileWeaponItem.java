// Stand-in for Minecraft's ProjectileWeaponItem: a weapon that fires the projectiles it accepts, using one up unless the shooter has infinite materials.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public abstract class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> ARROW_ONLY = stack -> stack.getItem() instanceof ArrowItem;
    public ProjectileWeaponItem(Item.Properties properties) { super(properties); }
    public abstract Predicate<ItemStack> getAllSupportedProjectiles();
    public Predicate<ItemStack> getAllSupportedProjectiles(ItemStack weapon) { return getAllSupportedProjectiles(); }
    protected static ItemStack useAmmo(ItemStack weapon, ItemStack ammo, LivingEntity shooter, boolean intangible) {
        int used = !intangible && !(shooter instanceof Player player && player.getAbilities().instabuild) ? 1 : 0;
        if (used > ammo.getCount()) return ItemStack.EMPTY;
        if (used == 0) return ammo.copyWithCount(1);
        return ammo.split(used);
    }
}
