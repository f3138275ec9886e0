package com.solratra.forge.projectexa.integrations.jei;

import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;

import net.minecraft.world.inventory.InventoryMenu;

/**
 * The crafting handler for the player's inventory screen. Registered after JEI's own, it replaces
 * it; without a tablet it reports JEI's internal error, which hides the button.
 */
public class PlayerCraftingTransferHandler extends ArcaneCraftingRecipeTransferHandler<InventoryMenu> {
    private final IRecipeTransferHandlerHelper helper;

    public PlayerCraftingTransferHandler(IRecipeTransferHandlerHelper helper) {
        super(InventoryMenu.class, null);
        this.helper = helper;
    }

    @Override
    protected IRecipeTransferError noTablet() {
        return helper.createInternalError();
    }
}
