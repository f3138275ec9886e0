/*
 * Goety variant of the shared material transfer handler for recipes found by type and id: it sends
 * both to the server with no catalyst.
 */
package com.solratra.forge.projectexa.integrations.jei;

import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.net.packets.to_server.PacketGoetyRecipeTransmutation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Buys the missing materials of Goety cauldron, brazier and cursed infuser recipes.
 */
public final class GoetyRecipeTransferHandler extends RecipeMaterialTransferHandler {
    /**
     * Single shared instance; the private constructor prevents others.
     */
    public static final GoetyRecipeTransferHandler INSTANCE = new GoetyRecipeTransferHandler();

    private GoetyRecipeTransferHandler() {
    }

    @Override
    IPacket request(ResourceLocation recipeType, ResourceLocation recipeId) {
        // GoetyRecipeIntegration reads the catalyst only for brewing, so for these types it is
        // left empty.
        return new PacketGoetyRecipeTransmutation(recipeType, recipeId, ItemStack.f_41583_);
    }
}
