/*
 * Asks the server to supply the missing inputs of a TACZ gun smith table recipe. The packet
 * carries the recipe id and the displayed stacks. handle requires TACZ to be loaded and a tablet
 * on the sender before passing both to TaczIntegration.transmute.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.integrations.tacz.TaczIntegration;
import com.solratra.forge.projectexa.net.packets.IPacket;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

/**
 * Request to buy the missing inputs of a TACZ gun smith table recipe; displayed holds the item
 * shown for each input, in recipe order.
 */
public record PacketTaczTransmutation(ResourceLocation recipeId, List<ItemStack> displayed) implements IPacket {
    /**
     * decode rejects more than 64 displayed stacks and encode does not check, so the sender must
     * keep the list within 64 or the server fails to decode it.
     */
    private static final int MAX_INPUTS = 64;

    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null || !ModList.get().isLoaded("tacz") || !PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            return;
        }
        TaczIntegration.transmute(player, this.recipeId, this.displayed);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130085_(this.recipeId);
        buffer.m_130130_(this.displayed.size());
        for (ItemStack stack : this.displayed) {
            buffer.m_130055_(stack);
        }
    }

    public static PacketTaczTransmutation decode(FriendlyByteBuf buffer) {
        ResourceLocation recipeId = buffer.m_130281_();
        int size = buffer.m_130242_();
        // Checked before the list is sized: a count of 65 or -1 throws DecoderException before any
        // stack is read.
        if (size < 0 || size > MAX_INPUTS) {
            throw new DecoderException("Invalid TACZ input count: " + size);
        }
        List<ItemStack> displayed = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            displayed.add(buffer.m_130267_());
        }
        return new PacketTaczTransmutation(recipeId, displayed);
    }
}
