/*
 * Server entry for Goety requests. Brewing buys a glass bottle plus one catalyst. Any other type
 * looks up its recipe by id and type, then buys with EMC the ingredients the inventory lacks.
 */
package com.solratra.forge.projectexa.integrations.goety;

import com.solratra.forge.projectexa.integrations.RecipeMaterialTransmutation;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public final class GoetyRecipeIntegration {
    private GoetyRecipeIntegration() {
    }

    /**
     * A brew is bought as a glass bottle plus one catalyst; every other type needs a recipe id of
     * that type.
     */
    public static void transmute(ServerPlayer player, ResourceLocation recipeType, @Nullable ResourceLocation recipeId, ItemStack brewingCatalyst) {
        // Brewing is matched by path alone, whatever the namespace.
        if ("brewing".equals(recipeType.m_135815_())) {
            // An empty catalyst buys nothing, not even the bottle.
            if (!brewingCatalyst.m_41619_()) {
                RecipeMaterialTransmutation.supply(player, List.of(Ingredient.of(Items.GLASS_BOTTLE), Ingredient.of(brewingCatalyst.m_255036_(1))));
            }
        } else if (recipeId != null) {
            // Reached only with a recipe id; a non-brewing request with a null id buys nothing.
            RecipeMaterialTransmutation.supply(player, RecipeMaterialTransmutation.ingredients(player, recipeType, recipeId));
        }
    }
}
