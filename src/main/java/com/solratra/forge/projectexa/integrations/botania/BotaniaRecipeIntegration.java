/*
 * Server entry for Botania requests: it finds the recipe by id and type, then buys with EMC each
 * ingredient the inventory does not cover. A type mismatch buys nothing.
 */
package com.solratra.forge.projectexa.integrations.botania;

import com.solratra.forge.projectexa.integrations.RecipeMaterialTransmutation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class BotaniaRecipeIntegration {
    private BotaniaRecipeIntegration() {
    }

    public static void transmute(ServerPlayer player, ResourceLocation recipeTypeId, ResourceLocation recipeId) {
        RecipeMaterialTransmutation.supply(player, RecipeMaterialTransmutation.ingredients(player, recipeTypeId, recipeId));
    }
}
