/*
 * Handles a client request to move a smithing recipe's ingredients into the Arcane Transmutation
 * Tablet menu. The packet carries the recipe id, the ingredient choices for each slot and a
 * transfer-all flag, and it is encoded and decoded in that fixed order. On the server, handle
 * drops the request unless the sender holds a tablet, the choices pass validRecipe, the sender's
 * knowledge includes Items.f_42775_ and the id resolves to a SmithingRecipe. It then opens the
 * tablet menu if a different menu is showing, and hands the work to the menu's
 * transferSmithingRecipe.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.item.ItemArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.util.Util;

import java.util.List;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraftforge.network.NetworkEvent;

public record PacketArcaneSmithingTransfer(ResourceLocation recipeId, List<List<ItemStack>> choices, boolean transferAll) implements IPacket {

   @Override
    public void handle(NetworkEvent.Context context) {
       ServerPlayer player = context.getSender();
        if (player == null) {
            return;
        }
        if (!PacketOpenArcaneTransmutationTablet.hasTablet(player) ||
                !PacketArcaneTransmutationTabletRecipeTransfer.validRecipe(this.choices)) {
            return;
        }
        IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
        if (provider == null || !provider.hasKnowledge(new ItemStack(Items.f_42775_))) {
            return;
        }

        Recipe<?> rawRecipe = player.m_9236_().m_7465_().m_44043_(this.recipeId).orElse(null);
        if (!(rawRecipe instanceof SmithingRecipe recipe)) {
            return;
        }

        // When a different menu is open, the tablet is opened from the inventory first. The check
        // below looks at the open menu again rather than assuming the open call succeeded.
        if (!(player.f_36096_ instanceof ContainerArcaneTransmutationTablet)) {
            ItemArcaneTransmutationTablet.openFromInventory(player);
        }

        // The transfer runs only when the open menu belongs to this same sender and passes
        // m_6875_.
        if (player.f_36096_ instanceof ContainerArcaneTransmutationTablet menu &&
                menu.getPlayer() == player &&
                menu.m_6875_(player)) {
            menu.transferSmithingRecipe(recipe, this.choices, this.transferAll);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(this.recipeId);
        PacketArcaneTransmutationTabletRecipeTransfer.writeRecipe(buf, this.choices);
        buf.writeBoolean(this.transferAll);
    }

    public static PacketArcaneSmithingTransfer decode(FriendlyByteBuf buf) {
        return new PacketArcaneSmithingTransfer(buf.m_130281_(), PacketArcaneTransmutationTabletRecipeTransfer.readRecipe(buf), buf.readBoolean());
    }
}
