/*
 * Adds ammo counted by TaczIntegration, from inventory.f_35978_ and the gun stack, to the
 * inventory ammo total cached by TACZ's gun HUD overlay. This happens after the overlay's own
 * count has been stored.
 */
package com.solratra.forge.projectexa.mixin;

import com.solratra.forge.projectexa.integrations.tacz.TaczIntegration;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.tacz.guns.client.gui.overlay.GunHudOverlay")
public abstract class TaczGunHudEmcWarehouseMixin {

    @Shadow(remap = false)
    private static int cacheInventoryAmmoCount;

    /**
     * require = 0 lets the game run without this hook if the target method is not found.
     */
    @Inject(
            method = "handleInventoryAmmo(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/player/Inventory;)V",
            at = @At("RETURN"),
            remap = false,
            require = 0
    )
    private static void projectexa$appendWarehouseAmmo(ItemStack gunStack, Inventory inventory, CallbackInfo ci) {
        int warehouseAmmo = TaczIntegration.getWarehouseAmmoCount(inventory.f_35978_, gunStack);
        // The sum is capped at 9999. For example, 9990 cached plus 50 from the warehouse shows
        // 9999.
        cacheInventoryAmmoCount = Math.min(9999, cacheInventoryAmmoCount + warehouseAmmo);
    }
}
