/*
 * Lets JEI transfer smithing recipes from any open menu, for players who hold a tablet and whose
 * ProjectE knowledge includes Items.f_42775_. transferRecipe returns HIDDEN when available fails;
 * otherwise it runs ArcaneCraftingTransferSupport.check in smithing mode. When doTransfer is set
 * and the status allows it, PacketArcaneSmithingTransfer carries the recipe reference, the chosen
 * stacks and the allCopies flag to the server.
 */
package com.solratra.forge.projectexa.integrations.jei;

import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_server.PacketArcaneSmithingTransfer;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.util.Util;

import java.util.Optional;

import javax.annotation.Nullable;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmithingRecipe;

public final class ArcaneSmithingTransferHandler implements IRecipeTransferHandler<AbstractContainerMenu, SmithingRecipe> {
    /**
     * Single shared instance; the handler keeps no state.
     */
    public static final ArcaneSmithingTransferHandler INSTANCE = new ArcaneSmithingTransferHandler();
    // returned when the transfer is not available to the player
    private static final IRecipeTransferError HIDDEN = () -> IRecipeTransferError.Type.INTERNAL;

    /**
     * Requires a tablet and knowledge of the smithing table.
     */
    public static boolean available(Player player) {
        // The tablet check runs first, so knowledge is looked up only for players who hold one; a
        // missing knowledge provider also makes the transfer unavailable.
        if (!PacketOpenArcaneTransmutationTablet.hasTablet(player)) return false;
        IKnowledgeProvider knowledge = Util.getKnowledgeProvider(player);
        return knowledge != null && knowledge.hasKnowledge(new ItemStack(Items.f_42775_));
    }

    /**
     * Registered against AbstractContainerMenu with no menu type, so the handler is offered
     * whatever menu is open; check reads tablet slots only when the container is the tablet menu.
     */
    public Class<? extends AbstractContainerMenu> getContainerClass() {
        return AbstractContainerMenu.class;
    }

    public Optional<MenuType<AbstractContainerMenu>> getMenuType() {
        return Optional.empty();
    }

    public RecipeType<SmithingRecipe> getRecipeType() {
        return RecipeTypes.SMITHING;
    }

    @Override
    @Nullable
    public IRecipeTransferError transferRecipe(AbstractContainerMenu container, SmithingRecipe recipe,
                                               IRecipeSlotsView slots, Player player, boolean allCopies, boolean doTransfer) {
        // Players who fail the check get HIDDEN before any inventory scan runs.
        if (!available(player)) return HIDDEN;
        // true selects smithing mode, so the tablet slots with f_40219_ from 73 to 75 are scanned
        // instead of the crafting slots.
        ArcaneCraftingTransferSupport.Status status = ArcaneCraftingTransferSupport.check(
                slots, player, container, true);
        if (doTransfer && status.canTransfer()) {
            PacketHandler.sendToServer(new PacketArcaneSmithingTransfer(recipe.m_6423_(),
                    status.recipe(allCopies), allCopies));
            // Null reports a completed transfer to JEI; otherwise the returned status supplies the
            // tooltip and the red slot highlights.
            return null;
        }
        return status;
    }
}
