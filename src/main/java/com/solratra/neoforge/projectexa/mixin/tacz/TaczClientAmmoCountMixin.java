/*
 * After ClientAmmoCount.get returns the gun's ammo count, adds ammo counted by
 * TaczIntegration.countWarehouseAmmo, passing it a limit that keeps the total at most 9999.
 */
package com.solratra.neoforge.projectexa.mixin.tacz;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.gameplay.ClientAmmoCount;
import com.solratra.neoforge.projectexa.integrations.tacz.TaczIntegration;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ClientAmmoCount.class, remap = false)
abstract class TaczClientAmmoCountMixin {
    @Inject(method = "get", at = @At("RETURN"), cancellable = true)
    private static void projectexa$addWarehouseAmmo(
            LocalPlayer player,
            ItemStack gun,
            IGun gunItem,
            CallbackInfoReturnable<Integer> callback
    ) {
        int inventory = callback.getReturnValueI();
        // A count already at 9999 or a gun using dummy ammo keeps the returned value unchanged.
        if (inventory >= 9999 || gunItem.useDummyAmmo(gun)) return;
        // The limit is the room left under 9999: with 9990 counted, at most 9 more are asked for,
        // so the sum stays at most 9999 if the counter honours its limit.
        callback.setReturnValue(inventory + TaczIntegration.countWarehouseAmmo(player, gun, 9999 - inventory));
    }
}
