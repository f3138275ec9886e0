/*
 * Lets JEI move crafting recipes into the Arcane Transmutation Tablet menu. Each transferRecipe
 * call runs ArcaneCraftingTransferSupport.check over the recipe inputs, the player inventory and
 * the tablet's crafting slots. The returned Status doubles as the JEI error that JEI shows when
 * the transfer is refused or merely flagged. When doTransfer is set and the status allows it, a
 * packet with the recipe reference, the stacks from status.recipe and the large-transfer flag goes
 * to the server.
 */
package com.solratra.forge.projectexa.integrations.jei;

import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_server.PacketArcaneTransmutationTabletRecipeTransfer;
import com.solratra.forge.projectexa.registries.MenuTypes;

import java.util.Optional;

import javax.annotation.Nullable;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.CraftingRecipe;

public class ArcaneCraftingTransferHandler implements IRecipeTransferHandler<ContainerArcaneTransmutationTablet, CraftingRecipe> {
    private final RecipeType<CraftingRecipe> recipeType;

    /**
     * Defaults to JEI's vanilla crafting category; the second constructor lets another
     * CraftingRecipe category reuse this handler.
     */
    public ArcaneCraftingTransferHandler() {
        this(RecipeTypes.CRAFTING);
    }

    public ArcaneCraftingTransferHandler(RecipeType<CraftingRecipe> recipeType) {
        this.recipeType = recipeType;
    }

    @Override
    public Class<? extends ContainerArcaneTransmutationTablet> getContainerClass() {
        return ContainerArcaneTransmutationTablet.class;
    }

    @Override
    public Optional<MenuType<ContainerArcaneTransmutationTablet>> getMenuType() {
        return Optional.of(MenuTypes.ARCANE_TRANSMUTATION_TABLET.get());
    }

    @Override
    public RecipeType<CraftingRecipe> getRecipeType() {
        return recipeType;
    }

    @Nullable
    @Override
    public IRecipeTransferError transferRecipe(ContainerArcaneTransmutationTablet container, CraftingRecipe recipe, IRecipeSlotsView slots, Player player, boolean largeTransfer, boolean doTransfer) {
        ArcaneCraftingTransferSupport.Status status = ArcaneCraftingTransferSupport.check(slots, player, container);
        // With doTransfer false, or with missing inputs while Shift is not held, the status is
        // returned so JEI can show its tooltip and slot highlights.
        if (doTransfer && status.canTransfer()) {
            PacketHandler.sendToServer(new PacketArcaneTransmutationTabletRecipeTransfer(
                    recipe.m_6423_(), status.recipe(largeTransfer), largeTransfer));
            // Null tells JEI that the transfer went ahead.
            return null;
        }
        return status;
    }
}
