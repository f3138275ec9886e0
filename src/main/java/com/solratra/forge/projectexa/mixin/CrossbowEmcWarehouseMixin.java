/*
 * Runs at the start of CrossbowItem.loadProjectile and makes the load return false when
 * WarehouseProjectiles.commit refuses. Multishot copies and non-player shooters skip commit, so
 * only the non-copy projectile a player loads goes through it.
 */
package com.solratra.forge.projectexa.mixin;

import com.solratra.forge.projectexa.item.WarehouseProjectiles;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrossbowItem.class)
public class CrossbowEmcWarehouseMixin {
    @Inject(method = "loadProjectile", at = @At("HEAD"), cancellable = true)
    private static void projectexa$payForArrow(LivingEntity shooter, ItemStack crossbow, ItemStack projectile,
                                               boolean multishotCopy, boolean creative,
                                               CallbackInfoReturnable<Boolean> callback) {
        if (!multishotCopy && shooter instanceof Player player
                && !WarehouseProjectiles.commit(player, crossbow, projectile)) {
            callback.setReturnValue(false);
        }
    }
}
