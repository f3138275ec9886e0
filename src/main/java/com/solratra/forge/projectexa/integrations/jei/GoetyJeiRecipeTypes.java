package com.solratra.forge.projectexa.integrations.jei;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Goety's JEI category ids, as ids only so the server can use them without JEI. Static types share
 * their id with the recipe type; ritual categories hold ritual recipes; brewing is built in.
 */
public final class GoetyJeiRecipeTypes {
    private static final Set<String> STATIC = Set.of("cauldron", "brazier", "cursed_infuser_recipes");

    private GoetyJeiRecipeTypes() {
    }

    public static boolean isSupported(ResourceLocation category) {
        return "goety".equals(category.m_135827_())
                && ("brewing".equals(category.m_135815_()) || isRitual(category) || isStaticRecipeType(category));
    }

    public static boolean isRitual(ResourceLocation category) {
        return "goety".equals(category.m_135827_())
                && ("ritual".equals(category.m_135815_()) || category.m_135815_().startsWith("ritual_"));
    }

    public static boolean isStaticRecipeType(ResourceLocation category) {
        return "goety".equals(category.m_135827_()) && STATIC.contains(category.m_135815_());
    }
}
