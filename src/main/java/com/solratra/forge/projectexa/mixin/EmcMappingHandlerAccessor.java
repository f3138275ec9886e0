/*
 * Exposes EMCMappingHandler's static mappers list through a static accessor; the AssertionError
 * body runs only if Mixin did not replace it.
 */
package com.solratra.forge.projectexa.mixin;

import java.util.List;

import moze_intel.projecte.api.mapper.IEMCMapper;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;
import moze_intel.projecte.emc.EMCMappingHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = EMCMappingHandler.class, remap = false)
public interface EmcMappingHandlerAccessor {
    @Accessor("mappers")
    static List<IEMCMapper<NormalizedSimpleStack, Long>> projectexa$getMappers() {
        throw new AssertionError();
    }
}
