/*
 * Holds two lookup tables for Create's JEI integration. Category ids are checked by namespace and
 * path, while recipe type ids are checked by their full namespace:path string. The type table also
 * lists vanilla types beside Create's, so requests that use those types are accepted as well.
 */
package com.solratra.neoforge.projectexa.integrations.jei;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Create's JEI category ids and recipe type ids that material requests accept. Ids only, so the
 * server can use it without JEI.
 */
public final class CreateJeiRecipeTypes {
    private static final Set<String> CATEGORIES = Set.of("milling", "crushing", "pressing", "fan_washing", "fan_smoking",
            "fan_blasting", "fan_haunting", "mixing", "automatic_shapeless", "automatic_brewing", "packing",
            "automatic_packing", "sawing", "block_cutting", "item_application", "deploying", "spout_filling", "draining",
            "sequenced_assembly", "mechanical_crafting", "mystery_conversion", "sandpaper_polishing");
    /**
     * Entries are full ids because some use the minecraft namespace; e.g. minecraft:smelting
     * passes isSupportedRecipeType, while smelting under any other namespace does not.
     */
    private static final Set<String> RECIPE_TYPES = Set.of("create:milling", "create:crushing", "create:pressing",
            "create:splashing", "create:haunting", "create:mixing", "create:compacting", "create:cutting", "create:deploying",
            "create:filling", "create:emptying", "create:item_application", "create:sequenced_assembly",
            "create:mechanical_crafting", "create:sandpaper_polishing", "minecraft:crafting", "minecraft:smelting",
            "minecraft:smoking", "minecraft:blasting", "minecraft:campfire_cooking", "minecraft:stonecutting");

    private CreateJeiRecipeTypes() {
    }

    public static boolean isSupported(ResourceLocation category) {
        return "create".equals(category.getNamespace()) && CATEGORIES.contains(category.getPath());
    }

    public static boolean isSupportedRecipeType(ResourceLocation type) {
        // A null type is rejected before toString is reached.
        return type != null && RECIPE_TYPES.contains(type.toString());
    }
}
