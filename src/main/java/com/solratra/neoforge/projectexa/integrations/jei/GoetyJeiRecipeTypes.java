package com.solratra.neoforge.projectexa.integrations.jei;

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
        return "goety".equals(category.getNamespace())
                && ("brewing".equals(category.getPath()) || isRitual(category) || isStaticRecipeType(category));
    }

    public static boolean isRitual(ResourceLocation category) {
        return "goety".equals(category.getNamespace())
                && ("ritual".equals(category.getPath()) || category.getPath().startsWith("ritual_"));
    }

    public static boolean isStaticRecipeType(ResourceLocation category) {
        return "goety".equals(category.getNamespace()) && STATIC.contains(category.getPath());
    }
}
