/*
 * Declares a deferred register for sound events under the projectexa namespace; it only takes
 * effect once attached to a mod event bus.
 */
package com.solratra.forge.projectexa.registries;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The mod's sound events.
 */
public class SoundEvents {
    public static final DeferredRegister<SoundEvent> Registry = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "projectexa");
}
