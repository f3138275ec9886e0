/*
 * Hooks BowItem.releaseUsing just before its getPowerForTime call, capturing its locals, so that
 * WarehouseProjectiles.commit decides for the shooting player, the bow and the arrow stack whether
 * the shot goes ahead.
 */
package com.solratra.forge.projectexa.mixin;

import com.solratra.forge.projectexa.item.WarehouseProjectiles;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(BowItem.class)
public class BowEmcWarehouseMixin {
    /**
     * CAPTURE_FAILHARD makes applying fail if the captured locals differ from releaseUsing's
     * locals at this point, so the parameters after callback must match them in type and order.
     */
    @Inject(method = "releaseUsing",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/BowItem;getPowerForTime(I)F"),
            locals = LocalCapture.CAPTURE_FAILHARD,
            cancellable = true)
    private void projectexa$payForArrow(ItemStack bow, Level level, LivingEntity entity, int timeLeft,
                                        CallbackInfo callback, Player player, boolean infinite,
                                        ItemStack usedArrow, int useDuration) {
        // Only a draw whose getPowerForTime(useDuration) is at least 0.1 is charged. If
        // WarehouseProjectiles.commit refuses, the rest of releaseUsing is skipped.
        if (BowItem.m_40661_(useDuration) >= 0.1F
                && !WarehouseProjectiles.commit(player, bow, usedArrow)) {
            callback.cancel();
        }
    }
}
