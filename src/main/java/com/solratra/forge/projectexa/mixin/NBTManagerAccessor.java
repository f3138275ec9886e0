/*
 * Exposes NBTManager's static processors list to other code through a generated static accessor.
 */
package com.solratra.forge.projectexa.mixin;

import java.util.List;

import moze_intel.projecte.api.nbt.INBTProcessor;
import moze_intel.projecte.emc.nbt.NBTManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = NBTManager.class, remap = false)
public interface NBTManagerAccessor {

    @Accessor("processors")
    static List<INBTProcessor> projectexa$getProcessors() {
        // This body never runs once the accessor is applied, because Mixin supplies the real body.
        throw new AssertionError();
    }
}
