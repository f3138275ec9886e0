package com.solratra.forge.projectexa.integrations.jei;

import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.net.packets.to_server.PacketGoetyRitualTransmutation;

import net.minecraft.resources.ResourceLocation;

/**
 * Buys the missing materials of Goety rituals; the server reads the ritual's materials from the recipe id.
 */
public final class GoetyRitualTransferHandler extends RecipeMaterialTransferHandler {
    public static final GoetyRitualTransferHandler INSTANCE = new GoetyRitualTransferHandler();

    private GoetyRitualTransferHandler() {
    }

    @Override
    IPacket request(ResourceLocation recipeType, ResourceLocation recipeId) {
        return new PacketGoetyRitualTransmutation(recipeId);
    }
}
