/*
 * Create variant of the shared material transfer handler: the request hook packs the recipe type
 * and id into a packet asking the server to buy missing materials.
 */
package com.solratra.forge.projectexa.integrations.jei;

import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.net.packets.to_server.PacketCreateRecipeTransmutation;

import net.minecraft.resources.ResourceLocation;

/**
 * Buys the missing materials of Create recipes.
 */
public final class CreateRecipeTransferHandler extends RecipeMaterialTransferHandler {
    /**
     * Single shared instance; the private constructor prevents others.
     */
    public static final CreateRecipeTransferHandler INSTANCE = new CreateRecipeTransferHandler();

    private CreateRecipeTransferHandler() {
    }

    @Override
    IPacket request(ResourceLocation recipeType, ResourceLocation recipeId) {
        return new PacketCreateRecipeTransmutation(recipeType, recipeId);
    }
}
