/*
 * Hooks ProjectE's required-mod check for annotated classes so that four Goety mapper classes in
 * the Project Exa package always fail it. The class named in each annotation is checked at the
 * head of the method. A listed name sets the result to false and cancels the original, while any
 * other name goes through the original check unchanged.
 */
package com.solratra.forge.projectexa.mixin;

import moze_intel.projecte.utils.AnnotationHelper;

import net.minecraftforge.forgespi.language.ModFileScanData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AnnotationHelper.class, remap = false)
public class ProjectEEmcIntegrationDiscoveryMixin {

    @Inject(
            method = "checkRequiredMods(Lnet/minecraftforge/forgespi/language/ModFileScanData$AnnotationData;)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void projectexa$skipDuplicateEmcIntegrations(
            ModFileScanData.AnnotationData annotation,
            CallbackInfoReturnable<Boolean> cir
    ) {
        String mapperClass = annotation.memberName();
        switch (mapperClass) {
            case "com.solratra.forge.projectexa.integrations.goety.CauldronRecipeMapper",
                    "com.solratra.forge.projectexa.integrations.goety.CursedInfuserRecipeMapper",
                    "com.solratra.forge.projectexa.integrations.goety.GoetyTotemCraftingMapper",
                    "com.solratra.forge.projectexa.integrations.goety.RitualRecipeMapper" -> cir.setReturnValue(false);
            // Unlisted classes leave the callback untouched, so the original check decides.
            default -> {
            }
        }
    }
}
