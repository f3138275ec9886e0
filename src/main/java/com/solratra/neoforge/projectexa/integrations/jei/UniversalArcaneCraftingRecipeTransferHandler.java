package com.solratra.neoforge.projectexa.integrations.jei;

import com.solratra.neoforge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTabletWithRecipe;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;

import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * JEI's crafting "+" in any menu JEI has no handler for: the server opens the player's tablet
 * with the recipe in its grid, filled from the inventory and topped up with EMC.
 */
public final class UniversalArcaneCraftingRecipeTransferHandler extends ArcaneRecipeTransferHandler<AbstractContainerMenu> {
    public static final UniversalArcaneCraftingRecipeTransferHandler INSTANCE = new UniversalArcaneCraftingRecipeTransferHandler();
    /**
     * INTERNAL, so JEI shows no button to a player without a tablet.
     */
    private static final IRecipeTransferError HIDDEN = () -> IRecipeTransferError.Type.INTERNAL;

    private UniversalArcaneCraftingRecipeTransferHandler() {
    }

    @Override
    public Class<AbstractContainerMenu> getContainerClass() {
        return AbstractContainerMenu.class;
    }

    @Override
    public Optional<MenuType<AbstractContainerMenu>> getMenuType() {
        return Optional.empty();
    }

    @Override
    public RecipeType<RecipeHolder<CraftingRecipe>> getRecipeType() {
        return RecipeTypes.CRAFTING;
    }

    @Nullable
    @Override
    protected IRecipeTransferError transferRecipe(AbstractContainerMenu menu, RecipeHolder<CraftingRecipe> recipe, IRecipeSlotsView slots, Player player, boolean maxTransfer, boolean doTransfer, int transferId) {
        if (!ArcaneTabletAccess.hasTablet(player)) return HIDDEN;
        if (doTransfer) PacketDistributor.sendToServer(new PacketOpenArcaneTransmutationTabletWithRecipe(recipe.id(), maxTransfer, transferId));
        return null;
    }
}
