/*
 * Carries a request to run a Goety recipe through transmutation: the recipe type, an optional
 * recipe id and a single-item brewing catalyst. The handler checks that the Goety mod is loaded
 * and that `hasTablet` passes, then hands everything to `GoetyRecipeIntegration.transmute`.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.integrations.goety.GoetyRecipeIntegration;
import com.solratra.forge.projectexa.net.packets.IPacket;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

public record PacketGoetyRecipeTransmutation(
        ResourceLocation recipeType,
        @Nullable ResourceLocation recipeId,
        ItemStack brewingCatalyst
) implements IPacket {
    /**
     * The type's namespace must be `goety`, otherwise construction throws. That includes
     * construction inside `decode`. A null catalyst becomes the empty stack, and any other
     * catalyst is reduced to a count of 1.
     */
    public PacketGoetyRecipeTransmutation {
        if (recipeType == null || !"goety".equals(recipeType.m_135827_())) {
            throw new IllegalArgumentException("recipeType must be a Goety recipe type");
        }
        brewingCatalyst = brewingCatalyst == null ? ItemStack.f_41583_ : brewingCatalyst.m_255036_(1);
    }

    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null || !ModList.get().isLoaded("goety")) return;

        if (!PacketOpenArcaneTransmutationTablet.hasTablet(player)) return;
        GoetyRecipeIntegration.transmute(player, recipeType, recipeId, brewingCatalyst);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130085_(recipeType);
        // A presence flag precedes the optional recipe id, and `decode` reads the same sequence
        // back.
        buffer.writeBoolean(recipeId != null);
        if (recipeId != null) {
            buffer.m_130085_(recipeId);
        }
        buffer.m_130055_(brewingCatalyst);
    }

    public static PacketGoetyRecipeTransmutation decode(FriendlyByteBuf buffer) {
        ResourceLocation recipeType = buffer.m_130281_();
        ResourceLocation recipeId = buffer.readBoolean() ? buffer.m_130281_() : null;
        ItemStack catalyst = buffer.m_130267_();
        return new PacketGoetyRecipeTransmutation(recipeType, recipeId, catalyst);
    }
}
