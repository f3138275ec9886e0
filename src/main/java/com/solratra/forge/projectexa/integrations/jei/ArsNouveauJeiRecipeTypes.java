package com.solratra.forge.projectexa.integrations.jei;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Ars Nouveau's JEI category ids, as ids only so the server can use them without JEI.
 */
public final class ArsNouveauJeiRecipeTypes {
    private static final Set<String> CATEGORIES = Set.of("glyph_recipe", "crush", "imbuement", "enchanting_apparatus",
            "enchantment", "armor_upgrade", "budding_conversion", "scry_ritual");

    private ArsNouveauJeiRecipeTypes() {
    }

    public static boolean isSupported(ResourceLocation category) {
        return "ars_nouveau".equals(category.m_135827_()) && CATEGORIES.contains(category.m_135815_());
    }
}
