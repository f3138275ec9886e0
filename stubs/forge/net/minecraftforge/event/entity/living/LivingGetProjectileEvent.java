// Stand-in for Forge's LivingGetProjectileEvent: asks which projectile a living entity's weapon fires.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/**
 * Extends Event here, not LivingEvent as in Forge, so LivingEvent listeners miss it.
 */
public class LivingGetProjectileEvent extends Event {
    private final LivingEntity entity;
    private final ItemStack weapon;
    private ItemStack projectile;
    public LivingGetProjectileEvent(LivingEntity entity, ItemStack weapon, ItemStack projectile) { this.entity = entity; this.weapon = weapon; this.projectile = projectile; }
    public LivingEntity getEntity() { return entity; }
    public ItemStack getProjectileWeaponItemStack() { return weapon; }
    public ItemStack getProjectileItemStack() { return projectile; }
    public void setProjectileItemStack(ItemStack projectile) { this.projectile = projectile; }
}
