/*
 * While EmcResetPreview.activeValues returns a map, both EMCMappingHandler lookups answer from
 * that map alone; when it returns null, both run unchanged.
 */
package com.solratra.forge.projectexa.mixin;

import com.solratra.forge.projectexa.util.EmcResetPreview;

import java.util.Map;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EMCMappingHandler.class, remap = false)
public abstract class EmcPreviewLookupMixin {
    @Inject(method = "getStoredEmcValue", at = @At("HEAD"), cancellable = true)
    private static void projectexa$previewValue(ItemInfo key, CallbackInfoReturnable<Long> callback) {
        Map<ItemInfo, Long> values = EmcResetPreview.activeValues();
        if (values != null) {
            // A key missing from the preview reads as 0 rather than falling back to the stored
            // value, consistent with hasEmcValue reporting false for it.
            callback.setReturnValue(values.getOrDefault(key, 0L));
        }
    }

    @Inject(method = "hasEmcValue", at = @At("HEAD"), cancellable = true)
    private static void projectexa$previewContains(ItemInfo key, CallbackInfoReturnable<Boolean> callback) {
        Map<ItemInfo, Long> values = EmcResetPreview.activeValues();
        if (values != null) {
            callback.setReturnValue(values.containsKey(key));
        }
    }
}
