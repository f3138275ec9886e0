/*
 * Server side of a JEI recipe transfer into the Arcane Transmutation Tablet. The client sends the
 * recipe id and, for each grid slot, the stacks that may fill it; writeRecipe and readRecipe
 * define that nested list's wire format and validRecipe its size limits. handle checks that the
 * sender has a tablet, that the lists pass validRecipe and that the id names a crafting recipe on
 * the server. It then opens the tablet menu if another menu is up and hands the slot lists to the
 * menu's onRecipeTransfer.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.integrations.polymorph.PolymorphIntegration;
import com.solratra.forge.projectexa.item.ItemArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.packets.IPacket;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

/**
 * Fills the tablet's crafting grid from a JEI crafting recipe: one list of accepted items per grid
 * slot. largeTransfer asks for a full stack per slot instead of one item.
 */
public record PacketArcaneTransmutationTabletRecipeTransfer(ResourceLocation recipeId, List<List<ItemStack>> recipe, boolean largeTransfer) implements IPacket {
    /**
     * Shared by readRecipe and validRecipe; together they bound a decoded recipe at 9 × 256 = 2304
     * stacks.
     */
    private static final int MAX_SLOTS = 9;
    private static final int MAX_CANDIDATES_PER_SLOT = 256;

    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        // The id must resolve to a CraftingRecipe in the server's own recipe manager; the bound
        // crafting variable is needed later for the Polymorph selection.
        if (player == null || !PacketOpenArcaneTransmutationTablet.hasTablet(player) || !validRecipe(this.recipe)
                || !(player.m_9236_().m_7465_().m_44043_(this.recipeId).orElse(null) instanceof CraftingRecipe crafting)) {
            return;
        }
        // When another menu is open, the tablet is opened from the inventory first; the check
        // below is repeated because opening may not leave a tablet menu in place.
        if (!(player.f_36096_ instanceof ContainerArcaneTransmutationTablet)) {
            ItemArcaneTransmutationTablet.openFromInventory(player);
        }
        // The menu must belong to this sender and pass its own validity check for them before the
        // grid is touched.
        if (player.f_36096_ instanceof ContainerArcaneTransmutationTablet menu && menu.getPlayer() == player && menu.m_6875_(player)) {
            // With Polymorph the transferred recipe becomes the player's choice for the grid.
            if (ModList.get().isLoaded("polymorph")) {
                PolymorphIntegration.selectRecipe(player, crafting);
            }
            menu.onRecipeTransfer(this.recipe, this.largeTransfer);
        }
    }

    /**
     * One to nine slots, each a non-null list of at most 256 candidates.
     */
    public static boolean validRecipe(List<List<ItemStack>> choices) {
        // For example, an empty list or ten slots fail here. readRecipe can return an empty list,
        // so a zero-slot packet decodes and is then dropped by handle.
        if (choices == null || choices.isEmpty() || choices.size() > MAX_SLOTS) {
            return false;
        }
        for (List<ItemStack> slot : choices) {
            if (slot == null || slot.size() > MAX_CANDIDATES_PER_SLOT) {
                return false;
            }
        }
        return true;
    }

    public static void writeRecipe(FriendlyByteBuf buf, List<List<ItemStack>> choices) {
        // Layout: slot count, then for each slot its candidate count followed by its stacks. No
        // limits are checked on write.
        buf.m_130130_(choices.size());
        for (List<ItemStack> slot : choices) {
            buf.m_130130_(slot.size());
            for (ItemStack stack : slot) {
                buf.m_130055_(stack);
            }
        }
    }

    /**
     * Rejects more slots or candidates than validRecipe accepts before reading them.
     */
    public static List<List<ItemStack>> readRecipe(FriendlyByteBuf buf) {
        int slots = buf.m_130242_();
        if (slots < 0 || slots > MAX_SLOTS) {
            throw new DecoderException("Invalid recipe slot count: " + slots);
        }
        // Each count is checked before its ArrayList is sized, so a forged length prefix cannot
        // make the reader allocate or loop beyond the caps.
        List<List<ItemStack>> choices = new ArrayList<>(slots);
        for (int i = 0; i < slots; i++) {
            int size = buf.m_130242_();
            if (size < 0 || size > MAX_CANDIDATES_PER_SLOT) {
                throw new DecoderException("Invalid recipe candidate count: " + size);
            }
            List<ItemStack> slot = new ArrayList<>(size);
            for (int j = 0; j < size; j++) {
                slot.add(buf.m_130267_());
            }
            choices.add(slot);
        }
        return choices;
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(this.recipeId);
        writeRecipe(buf, this.recipe);
        buf.writeBoolean(this.largeTransfer);
    }

    public static PacketArcaneTransmutationTabletRecipeTransfer decode(FriendlyByteBuf buf) {
        // Reads recipe id, slot lists, then flag, the same order encode writes them.
        return new PacketArcaneTransmutationTabletRecipeTransfer(buf.m_130281_(), readRecipe(buf), buf.readBoolean());
    }
}
