package com.solratra.forge.projectexa.item;

import com.solratra.forge.projectexa.api.ammo.AmmoSources;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingGetProjectileEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Supplies a player's bow or crossbow from a bound warehouse when nothing else does, and charges
 * the shot when the weapon fires (BowEmcWarehouseMixin, CrossbowEmcWarehouseMixin).
 */
@Mod.EventBusSubscriber(modid = "projectexa")
public final class WarehouseProjectiles {
    private WarehouseProjectiles() {
    }

    /**
     * Runs at lowest priority and only fills a result that is still empty.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onGetProjectile(LivingGetProjectileEvent event) {
        if (!(event.getEntity() instanceof Player player) || !event.getProjectileItemStack().isEmpty()) {
            return;
        }
        ItemStack projectile = AmmoSources.previewProjectile(player, event.getProjectileWeaponItemStack());
        if (!projectile.isEmpty()) event.setProjectileItemStack(projectile);
    }

    /**
     * Pays for a projectile this class supplied; false refuses the shot. Other projectiles pass.
     */
    public static boolean commit(Player player, ItemStack weapon, ItemStack projectile) {
        return AmmoSources.consumeProjectile(player, weapon, projectile);
    }
}
