/*
 * Holds the ResourceLocation id of one mod advancement, built through Main.rl.
 */
package com.solratra.neoforge.projectexa.registries;

import com.solratra.neoforge.projectexa.Main;

import net.minecraft.resources.ResourceLocation;

/**
 * All advancements for this mod
 */
public class Advancements {

    public static final ResourceLocation BLINDED_BY_THE_LIGHT = Main.rl("blinded_by_the_light");
}
