/*
 * Client-to-server request naming a recipe category, a recipe id and an optional context item,
 * which the server forwards to RecipeMaterialRequests.handle for the sending player. Only
 * server-side players are handled; anything else is ignored.
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.integrations.RecipeMaterialRequests;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketRecipeMaterialTransmutation(ResourceLocation category, ResourceLocation recipeId, ItemStack contextItem) implements IPacket {
    public static final CustomPacketPayload.Type<PacketRecipeMaterialTransmutation> TYPE = new CustomPacketPayload.Type<>(Main.rl("recipe_material_transmutation"));
    /**
     * The context item uses the optional stack codec, so an empty stack can be sent when there is
     * no context.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketRecipeMaterialTransmutation> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, PacketRecipeMaterialTransmutation::category,
            ResourceLocation.STREAM_CODEC, PacketRecipeMaterialTransmutation::recipeId,
            ItemStack.OPTIONAL_STREAM_CODEC, PacketRecipeMaterialTransmutation::contextItem,
            PacketRecipeMaterialTransmutation::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @Override
    public void handle(IPayloadContext context) {
        if(context.player() instanceof ServerPlayer player) {
            // Only a single-count copy of the context item is passed on, so whatever count the
            // client sent has no effect.
            RecipeMaterialRequests.handle(player, category, recipeId, contextItem.copyWithCount(1));
        }
    }
}
