/*
 * Asks the server to supply the ingredients of a Create recipe to the sender. The compact
 * constructor rejects null ids and any type id whose namespace is not create; decode builds
 * through it, so such a packet fails while decoding. handle requires Create to be loaded and the
 * sender to have a tablet, then feeds the list from RecipeMaterialTransmutation.ingredients into
 * supply.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.integrations.RecipeMaterialTransmutation;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

/**
 * Request to buy the materials of a Create recipe. A type outside the create namespace throws, in
 * decode too.
 */
public record PacketCreateRecipeTransmutation(ResourceLocation recipeTypeId, ResourceLocation recipeId) implements IPacket {
    public PacketCreateRecipeTransmutation {
        // The namespace is compared exactly: a type id of create:mixing passes, while
        // minecraft:crafting throws.
        if (recipeTypeId == null || !"create".equals(recipeTypeId.m_135827_()) || recipeId == null) {
            throw new IllegalArgumentException("recipe type must be a Create recipe type");
        }
    }

    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null || !ModList.get().isLoaded("create") || !PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            return;
        }
        RecipeMaterialTransmutation.supply(player, RecipeMaterialTransmutation.ingredients(player, this.recipeTypeId, this.recipeId));
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130085_(this.recipeTypeId);
        buffer.m_130085_(this.recipeId);
    }

    public static PacketCreateRecipeTransmutation decode(FriendlyByteBuf buffer) {
        return new PacketCreateRecipeTransmutation(buffer.m_130281_(), buffer.m_130281_());
    }
}
