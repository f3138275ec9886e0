package com.solratra.forge.projectexa.integrations.jei;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Botania recipe types whose materials can be bought. Plain ids only, so servers without JEI or
 * Botania can use it.
 */
public final class BotaniaJeiRecipeTypes {
    private static final Set<String> SUPPORTED = Set.of(
            "botania:petal_apothecary", "botania:runic_altar", "botania:mana_infusion",
            "botania:elven_trade", "botania:terra_plate", "botania:brew");

    private BotaniaJeiRecipeTypes() {
    }

    public static boolean isSupported(ResourceLocation recipeTypeId) {
        return SUPPORTED.contains(recipeTypeId.toString());
    }
}
