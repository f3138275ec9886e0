/*
 * Supplies players with projectiles from AmmoSources when the normal projectile lookup found none.
 * The event handler fills an empty result through find, which only previews a projectile.
 * Consuming it is a separate later step done by commit, so a caller previews first and commits
 * when the shot actually happens.
 */
package com.solratra.neoforge.projectexa.item;

import com.solratra.neoforge.projectexa.api.ammo.AmmoSources;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;

@EventBusSubscriber(modid = "projectexa")
public final class WarehouseProjectiles {
    private WarehouseProjectiles() {
    }

    /**
     * Lowest priority makes this listener run after the normal-priority ones. It acts only while
     * the stack is still empty, so a projectile already chosen by the base game or another
     * listener is kept. Non-player entities are ignored.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onGetProjectile(LivingGetProjectileEvent event) {
        if (!(event.getEntity() instanceof Player player) || !event.getProjectileItemStack().isEmpty()) {
            return;
        }
        ItemStack projectile = find(player, event.getProjectileWeaponItemStack());
        // An empty preview leaves the event untouched rather than overwriting it with an empty
        // stack.
        if (!projectile.isEmpty()) event.setProjectileItemStack(projectile);
    }

    public static ItemStack find(Player player, ItemStack weapon) {
        return AmmoSources.previewProjectile(player, weapon);
    }

    public static boolean commit(Player player, ItemStack weapon, ItemStack projectile) {
        return AmmoSources.consumeProjectile(player, weapon, projectile);
    }

    /** The boolean argument is ignored. */
    @Deprecated
    public static boolean commit(Player player, ItemStack weapon, ItemStack projectile, boolean bow) {
        return commit(player, weapon, projectile);
    }
}
