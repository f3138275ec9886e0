/*
 * When the config option is on, an item with NBT but no EMC mapping of its own gets the value of
 * its persistent form. NBTManager.getEmcValue is cancelled at its head and returns that value
 * instead.
 */
package com.solratra.forge.projectexa.mixin;

import com.solratra.forge.projectexa.config.Config;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.emc.nbt.NBTManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = NBTManager.class)
public class NBTManagerPersistentEMCMixin {

    @Inject(
            at = @At("HEAD"),
            method = "getEmcValue(Lmoze_intel/projecte/api/ItemInfo;)J",
            cancellable = true,
            remap = false
    )
    private static void projectexa$usePersistentValue(ItemInfo info, CallbackInfoReturnable<Long> cir) {
        if (!Config.persistentNbtEmcFallback.get() || !info.hasNBT() || EMCMappingHandler.hasEmcValue(info)) {
            return;
        }

        ItemInfo persistent = NBTManager.getPersistentInfo(info);
        if (persistent.hasNBT() && !persistent.equals(info) && EMCMappingHandler.hasEmcValue(persistent)) {
            // This call re-enters the hook with persistent. Because persistent has a mapping, the
            // hook returns early there and the original computes the value.
            cir.setReturnValue(NBTManager.getEmcValue(persistent));
        }
    }
}
