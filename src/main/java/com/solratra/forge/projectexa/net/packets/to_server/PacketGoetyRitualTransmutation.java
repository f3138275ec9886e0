/*
 * Asks the server to supply the materials of a Goety ritual recipe. handle returns unless Goety is
 * loaded and the sender has a tablet, then calls GoetyRecipeIntegration.transmute with the fixed
 * ritual type id and the requested recipe id.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.integrations.goety.GoetyRecipeIntegration;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

/**
 * Request to buy the materials of a Goety ritual recipe.
 */
public record PacketGoetyRitualTransmutation(ResourceLocation recipeId) implements IPacket {
    /**
     * The recipe type is fixed on the server; only the recipe id is sent over the network.
     */
    private static final ResourceLocation RITUAL = new ResourceLocation("goety", "ritual");

    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null || !ModList.get().isLoaded("goety") || !PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            return;
        }
        GoetyRecipeIntegration.transmute(player, RITUAL, this.recipeId, ItemStack.f_41583_);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130085_(this.recipeId);
    }

    public static PacketGoetyRitualTransmutation decode(FriendlyByteBuf buffer) {
        return new PacketGoetyRitualTransmutation(buffer.m_130281_());
    }
}
