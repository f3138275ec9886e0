/*
 * Hooks vanilla projectile-weapon ammo use for players at two points. At method entry, ammo that
 * AmmoSources no longer accepts as a valid preview makes the shot return an empty stack. Just
 * before the ammo stack is split, non-intangible shots pay through AmmoSources, and a failed
 * payment also returns an empty stack.
 */
package com.solratra.neoforge.projectexa.mixin;

import com.solratra.neoforge.projectexa.api.ammo.AmmoSources;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ProjectileWeaponItem.class, remap = false)
public class ProjectileWeaponWarehouseMixin {
    @Inject(method = "useAmmo", at = @At("HEAD"), cancellable = true)
    private static void projectexa$validate(ItemStack weapon, ItemStack ammo, LivingEntity shooter,
                                            boolean intangible, CallbackInfoReturnable<ItemStack> callback) {
        if (shooter instanceof Player player && !AmmoSources.isPreviewValid(player, weapon, ammo))
            callback.setReturnValue(ItemStack.EMPTY);
    }

    /**
     * Returning early here skips the split, so a failed payment takes nothing from the ammo stack.
     * Intangible shots skip payment entirely.
     */
    @Inject(method = "useAmmo", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;split(I)Lnet/minecraft/world/item/ItemStack;"), cancellable = true)
    private static void projectexa$pay(ItemStack weapon, ItemStack ammo, LivingEntity shooter,
                                       boolean intangible, CallbackInfoReturnable<ItemStack> callback) {
        if (!intangible && shooter instanceof Player player
                && !AmmoSources.consumeProjectile(player, weapon, ammo)) {
            callback.setReturnValue(ItemStack.EMPTY);
        }
    }
}
