/*
 * Checks whether a recipe type is registered as goety:path by comparing its Forge registry key
 * with that id.
 */
package com.solratra.forge.projectexa.integrations.goety;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

public final class GoetyRecipeTypeResolver {
    private GoetyRecipeTypeResolver() {
    }

    public static boolean is(RecipeType<?> type, String path) {
        // A null type yields false without a registry lookup.
        return type != null && new ResourceLocation("goety", path).equals(ForgeRegistries.RECIPE_TYPES.getKey(type));
    }
}
