package com.solratra.neoforge.projectexa.api.ammo;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Describes how one or more weapons take projectiles from the Personal EMC Warehouse.
 */
public interface ProjectileAmmoAdapter {
    /**
     * Returns whether this adapter controls supply for the given weapon stack.
     */
    boolean supports(ItemStack weapon);

    /**
     * Returns whether a concrete item can supply this weapon.
     *
     * @param weapon the weapon used for capability checks
     * @param ammunition the candidate projectile stack
     */
    boolean accepts(Player player, ItemStack weapon, ItemStack ammunition);

    /**
     * Returns whether successful shooting should leave the source item untouched.
     */
    default boolean isInfinite(Player player, ItemStack weapon, ItemStack ammunition) {
        // By default every supplied projectile is removed from its source.
        return false;
    }
}
