package com.solratra.forge.projectexa.integrations.jei;

import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * The crafting fallback for any menu JEI has no crafting handler for, including the empty menu
 * JEI gets when its recipe screen was opened outside a container.
 */
public final class UniversalArcaneCraftingRecipeTransferHandler extends ArcaneCraftingRecipeTransferHandler<AbstractContainerMenu> {
    public static final UniversalArcaneCraftingRecipeTransferHandler INSTANCE = new UniversalArcaneCraftingRecipeTransferHandler();

    private UniversalArcaneCraftingRecipeTransferHandler() {
        super(AbstractContainerMenu.class, null);
    }
}
