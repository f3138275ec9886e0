/*
 * Ars Nouveau variant of the shared material transfer handler: its request hook wraps the recipe
 * type and id in a packet that asks the server to buy the missing materials.
 */
package com.solratra.forge.projectexa.integrations.jei;

import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.net.packets.to_server.PacketArsNouveauRecipeTransmutation;

import net.minecraft.resources.ResourceLocation;

/**
 * Buys the missing materials of Ars Nouveau recipes.
 */
public final class ArsNouveauRecipeTransferHandler extends RecipeMaterialTransferHandler {
    /**
     * Single shared instance; the private constructor stops any other from being made.
     */
    public static final ArsNouveauRecipeTransferHandler INSTANCE = new ArsNouveauRecipeTransferHandler();

    private ArsNouveauRecipeTransferHandler() {
    }

    @Override
    IPacket request(ResourceLocation recipeType, ResourceLocation recipeId) {
        return new PacketArsNouveauRecipeTransmutation(recipeType, recipeId);
    }
}
