/*
 * Carries a gun smith table purchase request to the server: the menu's container id, the recipe id
 * and the displayed ingredient stacks. STREAM_CODEC writes the three fields in that order, and
 * handle hands them unchanged to TaczIntegration.transmute. handle itself checks only that the
 * sender is a server player.
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.integrations.tacz.TaczIntegration;
import com.solratra.neoforge.projectexa.net.packets.IPacket;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Gun smith table request to buy the displayed ingredients of a recipe. ingredients is aligned
 * with the recipe inputs (EMPTY for an input without items) and holds at most 64 entries.
 */
public record PacketTaczTransmutation(int containerId, ResourceLocation recipeId, List<ItemStack> ingredients) implements IPacket {
    public static final CustomPacketPayload.Type<PacketTaczTransmutation> TYPE = new CustomPacketPayload.Type<>(Main.rl("tacz_transmutation"));
    /**
     * The order of codec and getter pairs sets the wire order, so client and server must decode
     * with this same composite.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketTaczTransmutation> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, PacketTaczTransmutation::containerId,
            ResourceLocation.STREAM_CODEC, PacketTaczTransmutation::recipeId,
            ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list(64)), PacketTaczTransmutation::ingredients,
            PacketTaczTransmutation::new
    );

    @Override
    public void handle(IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            TaczIntegration.transmute(player, containerId, recipeId, ingredients);
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
