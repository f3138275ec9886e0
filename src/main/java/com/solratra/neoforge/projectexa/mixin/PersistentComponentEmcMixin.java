/*
 * Gives items with modified data components a fallback EMC value. When ProjectE's first
 * stored-value lookup inside getEmcValue yields zero, the value stored for the item's
 * persistent-info form is used instead. This happens only if the server config is loaded and
 * enables the fallback.
 */
package com.solratra.neoforge.projectexa.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.solratra.neoforge.projectexa.config.Config;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.emc.components.DataComponentManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = DataComponentManager.class, remap = false)
abstract class PersistentComponentEmcMixin {
    @ModifyExpressionValue(method = "getEmcValue", at = @At(value = "INVOKE", ordinal = 0, target = "Lmoze_intel/projecte/emc/EMCMappingHandler;getStoredEmcValue(Lmoze_intel/projecte/api/ItemInfo;)J"))
    private static long projectexa$usePersistentValue(long exact, ItemInfo info) {
        // Nonzero exact values, unmodified items, an unloaded config or a disabled option all keep
        // the original result.
        if (exact != 0L || !info.hasModifiedComponents() || !Config.server.Spec.isLoaded()
                || !Config.server.persistentNbtEmcFallback.get()) return exact;
        ItemInfo persistent = IEMCProxy.INSTANCE.getPersistentInfo(info);
        // Only a persistent form that differs from the item and still has modified components is
        // looked up; otherwise the zero is kept.
        return persistent.hasModifiedComponents() && !persistent.equals(info)
                ? EMCMappingHandler.getStoredEmcValue(persistent) : exact;
    }
}
