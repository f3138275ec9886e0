package com.solratra.forge.projectexa.integrations.jei;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Create's JEI category ids whose materials can be bought. Ids only, so the server can use it
 * without JEI.
 */
public final class CreateJeiRecipeTypes {
    private static final Set<String> CATEGORIES = Set.of("milling", "crushing", "pressing", "fan_washing", "fan_smoking",
            "fan_blasting", "fan_haunting", "mixing", "automatic_shapeless", "automatic_brewing", "packing",
            "automatic_packing", "sawing", "block_cutting", "item_application", "deploying", "spout_filling", "draining",
            "sequenced_assembly", "mechanical_crafting", "mystery_conversion", "sandpaper_polishing");

    private CreateJeiRecipeTypes() {
    }

    public static boolean isSupported(ResourceLocation category) {
        return "create".equals(category.m_135827_()) && CATEGORIES.contains(category.m_135815_());
    }
}
