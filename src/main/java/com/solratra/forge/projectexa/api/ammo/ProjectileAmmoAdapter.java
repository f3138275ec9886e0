package com.solratra.forge.projectexa.api.ammo;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/// Describes which projectile ammunition a weapon accepts for EMC-warehouse extraction.
public interface ProjectileAmmoAdapter {
    boolean supports(ItemStack weapon);

    boolean accepts(Player player, ItemStack weapon, ItemStack ammo);

    /**
     * By default ammo is always paid for.
     */
    default boolean isInfinite(Player player, ItemStack weapon, ItemStack ammo) {
        return false;
    }
}
