/*
 * Once Litematica's Configs.Generic has finished its static initialization, rebuilds the immutable
 * OPTIONS list with ForgematicaEasyPlace.AUTO_TRANSMUTE inserted right after EASY_PLACE_MODE,
 * keeping the other options in their order.
 */
package com.solratra.forge.projectexa.mixin;

import com.google.common.collect.ImmutableList;
import com.solratra.forge.projectexa.integrations.forgematica.ForgematicaEasyPlace;

import fi.dy.masa.litematica.config.Configs;
import fi.dy.masa.malilib.config.IConfigBase;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "fi.dy.masa.litematica.config.Configs$Generic", remap = false)
public abstract class ForgematicaConfigMixin {
    @Shadow
    @Final
    @Mutable
    public static ImmutableList<IConfigBase> OPTIONS;

    @Inject(method = "<clinit>", at = @At("TAIL"), remap = false)
    private static void projectexa$addOption(CallbackInfo callback) {
        ImmutableList.Builder<IConfigBase> options = ImmutableList.builder();
        for (IConfigBase option : OPTIONS) {
            options.add(option);
            // Identity comparison; if EASY_PLACE_MODE is not in the list, the new option is not
            // added at all.
            if (option == Configs.Generic.EASY_PLACE_MODE) {
                options.add(ForgematicaEasyPlace.AUTO_TRANSMUTE);
            }
        }
        OPTIONS = options.build();
    }
}
