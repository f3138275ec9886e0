/*
 * A client-to-server request to fill the sender's open arcane transmutation tablet grid. It sends
 * a recipe id, one list of candidate stacks per grid slot, and a flag saying whether to transfer
 * as much as possible. All matching and moving is left to the menu's onRecipeTransfer.
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.net.packets.IPacket;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.RecipeTransferUtil;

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
 * Fills the open tablet's crafting grid from a recipe: one candidate list per grid slot.
 */
public record PacketArcaneTransmutationTabletRecipeTransfer(ResourceLocation recipeId, List<List<ItemStack>> recipe, boolean transferAll) implements IPacket {
    public static final CustomPacketPayload.Type<PacketArcaneTransmutationTabletRecipeTransfer> TYPE = new CustomPacketPayload.Type<>(Main.rl("arcane_recipe_transfer"));
    /**
     * Fields are read and written in the order recipe id, candidate lists, transferAll, which
     * matches the constructor's parameter order. The candidate lists use RecipeTransferUtil's
     * codec built with 9, one list for each grid slot.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketArcaneTransmutationTabletRecipeTransfer> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, PacketArcaneTransmutationTabletRecipeTransfer::recipeId,
            RecipeTransferUtil.candidateListCodec(9), PacketArcaneTransmutationTabletRecipeTransfer::recipe,
            ByteBufCodecs.BOOL, PacketArcaneTransmutationTabletRecipeTransfer::transferAll,
            PacketArcaneTransmutationTabletRecipeTransfer::new
    );

    /**
     * Each check guards a different case. hasTablet is checked again because the player can lose
     * the tablet after opening it. The menu's own player must be the sender. stillValid rejects a
     * menu the player can no longer use. Failing any check drops the request silently.
     */
    @Override
    public void handle(IPayloadContext context) {
        // Applies only to the sender's own tablet while it is still usable.
        if (context.player() instanceof ServerPlayer player
                && ArcaneTabletAccess.hasTablet(player)
                && player.containerMenu instanceof ContainerArcaneTransmutationTablet menu
                && menu.getPlayer() == player
                && menu.stillValid(player)) {
            // The recipe id and candidate lists come from the client unchanged; the menu decides
            // what, if anything, it can place.
            menu.onRecipeTransfer(recipeId, recipe, transferAll);
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
