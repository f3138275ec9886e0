/*
 * Carries a Botania recipe type and recipe id from client to server, and asks
 * BotaniaRecipeIntegration to transmute that recipe for the sender. The server acts only when the
 * sender exists, the botania mod is loaded and the sender holds a tablet.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.integrations.botania.BotaniaRecipeIntegration;
import com.solratra.forge.projectexa.integrations.jei.BotaniaJeiRecipeTypes;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

public record PacketBotaniaRecipeTransmutation(ResourceLocation recipeTypeId, ResourceLocation recipeId) implements IPacket {

    /**
     * The recipe type must be one that BotaniaJeiRecipeTypes.isSupported accepts, while the recipe
     * id is only checked for null. Decode passes through here, so an unsupported type throws while
     * the packet is read.
     */
    public PacketBotaniaRecipeTransmutation(ResourceLocation recipeTypeId, ResourceLocation recipeId) {
        if (recipeTypeId == null || !BotaniaJeiRecipeTypes.isSupported(recipeTypeId) || recipeId == null) {
            throw new IllegalArgumentException("recipe type and id must be Botania recipe resources");
        }
        this.recipeTypeId = recipeTypeId;
        this.recipeId = recipeId;
    }

    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null || !ModList.get().isLoaded("botania") || !PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            return;
        }
        BotaniaRecipeIntegration.transmute(player, this.recipeTypeId, this.recipeId);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        // The type id comes first, then the recipe id, matching the read order in decode.
        buffer.m_130085_(this.recipeTypeId);
        buffer.m_130085_(this.recipeId);
    }

    public static PacketBotaniaRecipeTransmutation decode(FriendlyByteBuf buffer) {
        return new PacketBotaniaRecipeTransmutation(buffer.m_130281_(), buffer.m_130281_());
    }
}
