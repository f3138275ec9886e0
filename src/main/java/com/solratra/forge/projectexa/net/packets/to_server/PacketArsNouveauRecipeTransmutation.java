/*
 * Carries an Ars Nouveau recipe type and recipe id from client to server, and asks
 * ArsNouveauRecipeIntegration to transmute that recipe for the sender. The server acts only when
 * the sender exists, the ars_nouveau mod is loaded and the sender holds a tablet.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.integrations.arsnouveau.ArsNouveauRecipeIntegration;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

public record PacketArsNouveauRecipeTransmutation(ResourceLocation recipeTypeId, ResourceLocation recipeId) implements IPacket {

    /**
     * Both ids must be in the ars_nouveau namespace. Since decode goes through this constructor, a
     * packet with any other namespace throws while it is being read and never reaches handle.
     */
    public PacketArsNouveauRecipeTransmutation(ResourceLocation recipeTypeId, ResourceLocation recipeId) {
        if (recipeTypeId == null || !"ars_nouveau".equals(recipeTypeId.m_135827_()) ||
                recipeId == null || !"ars_nouveau".equals(recipeId.m_135827_())) {
            throw new IllegalArgumentException("recipe type and id must be Ars Nouveau resources");
        }
        this.recipeTypeId = recipeTypeId;
        this.recipeId = recipeId;
    }

    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null || !ModList.get().isLoaded("ars_nouveau") || !PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            return;
        }
        ArsNouveauRecipeIntegration.transmute(player, this.recipeTypeId, this.recipeId);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        // The type id is written first, then the recipe id, and decode reads them back in the same
        // order.
        buffer.m_130085_(this.recipeTypeId);
        buffer.m_130085_(this.recipeId);
    }

    public static PacketArsNouveauRecipeTransmutation decode(FriendlyByteBuf buffer) {
        return new PacketArsNouveauRecipeTransmutation(buffer.m_130281_(), buffer.m_130281_());
    }
}
