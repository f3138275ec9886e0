/*
 * Extends Litematica's easy-place action. After schematicWorldPickBlock runs,
 * ForgematicaEasyPlace.request receives the stack, position and client, and its answer goes into a
 * @Share flag that both injectors see within the same doEasyPlaceAction call. At every return, a
 * FAIL result becomes CONSUME when that flag is true, so a placement waiting on transmutation is
 * not reported as a failure.
 */
package com.solratra.forge.projectexa.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalBooleanRef;
import com.solratra.forge.projectexa.integrations.forgematica.ForgematicaEasyPlace;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "fi.dy.masa.litematica.util.WorldUtils", remap = false)
public abstract class ForgematicaEasyPlaceMixin {
    @WrapOperation(method = "doEasyPlaceAction",
            at = @At(value = "INVOKE", target = "Lfi/dy/masa/litematica/util/InventoryUtils;schematicWorldPickBlock(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/Level;Lnet/minecraft/client/Minecraft;)V"),
            remap = false)
    private static void projectexa$transmuteMissing(ItemStack stack, BlockPos pos, Level level, Minecraft mc,
                                                    Operation<Void> original,
                                                    @Share("awaitingTransmutation") LocalBooleanRef awaitingTransmutation) {
        // The original pick runs first, so request acts on the state left by the pick attempt.
        original.call(stack, pos, level, mc);
        awaitingTransmutation.set(ForgematicaEasyPlace.request(stack, pos, mc));
    }

    @ModifyReturnValue(method = "doEasyPlaceAction", at = @At("RETURN"), remap = false)
    private static InteractionResult projectexa$consumePendingPlacement(InteractionResult result,
                                                                        @Share("awaitingTransmutation") LocalBooleanRef awaitingTransmutation) {
        // If the wrapped call was never reached on this call, the shared flag keeps its default
        // false and the result passes through unchanged.
        return result == InteractionResult.FAIL && awaitingTransmutation.get()
                ? InteractionResult.CONSUME : result;
    }
}
