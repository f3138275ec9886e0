/*
 * JEI transfer handler for crafting recipes shown over a given menu. With a tablet carried and the
 * inventory check passing, a real transfer sends the recipe id and the max flag to the server,
 * which opens the tablet with that recipe. Otherwise it returns the check's status, or the
 * no-tablet error when no tablet is carried.
 */
package com.solratra.forge.projectexa.integrations.jei;

import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTabletWithRecipe;

import java.util.Optional;

import javax.annotation.Nullable;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.CraftingRecipe;

/**
 * Offers JEI crafting recipes from a menu other than the tablet: the "+" opens the tablet on the
 * server with the recipe in its grid, which buys missing inputs with EMC. The status counts only
 * the player's inventory.
 */
public class ArcaneCraftingRecipeTransferHandler<C extends AbstractContainerMenu> implements IRecipeTransferHandler<C, CraftingRecipe> {
    /**
     * Both values are handed to JEI as given; a null menu type is reported as an empty Optional.
     */
    private final Class<? extends C> containerClass;
    @Nullable
    private final MenuType<C> menuType;

    public ArcaneCraftingRecipeTransferHandler(Class<? extends C> containerClass, @Nullable MenuType<C> menuType) {
        this.containerClass = containerClass;
        this.menuType = menuType;
    }

    @Override
    public Class<? extends C> getContainerClass() {
        return containerClass;
    }

    @Override
    public Optional<MenuType<C>> getMenuType() {
        return Optional.ofNullable(menuType);
    }

    @Override
    public RecipeType<CraftingRecipe> getRecipeType() {
        return RecipeTypes.CRAFTING;
    }

    /** The error shown when the player carries no tablet. */
    protected IRecipeTransferError noTablet() {
        // Subclasses may override this; by default it returns RecipeMaterialTransferHandler's
        // shared HIDDEN error.
        return RecipeMaterialTransferHandler.HIDDEN;
    }

    @Nullable
    @Override
    public IRecipeTransferError transferRecipe(C container, CraftingRecipe recipe, IRecipeSlotsView slots, Player player, boolean maxTransfer, boolean doTransfer) {
        // Without a tablet the request is refused before any slot is checked.
        if (!PacketOpenArcaneTransmutationTablet.hasTablet(player)) return noTablet();
        ArcaneCraftingTransferSupport.Status status = ArcaneCraftingTransferSupport.check(slots, player, container);
        // When only previewing or when the check fails, the status itself goes back to JEI to
        // display.
        if (doTransfer && status.canTransfer()) {
            PacketHandler.sendToServer(new PacketOpenArcaneTransmutationTabletWithRecipe(recipe.m_6423_(), maxTransfer));
            // Null tells JEI the transfer succeeded.
            return null;
        }
        return status;
    }
}
