// Stand-in for Beyond Dimensions' WorkbenchRecipeTransferHandler: JEI recipe transfer into one of the terminal's workbenches; the crafting grid is filled from storage.
package com.wintercogs.beyonddimensions.integration.module.jei.transfer;

import com.wintercogs.beyonddimensions.api.menu.workbench.StorageWorkbenchTypes;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class WorkbenchRecipeTransferHandler {
    private final ResourceLocation workbench;
    public WorkbenchRecipeTransferHandler(ResourceLocation workbench) { this.workbench = workbench; }
    public IRecipeTransferError transferRecipe(DimensionsNetMenu menu, Object recipe, IRecipeSlotsView slots, Player player, boolean maxTransfer, boolean doTransfer) {
        if (!StorageWorkbenchTypes.CRAFTING.equals(workbench)) return () -> IRecipeTransferError.Type.INTERNAL;
        if (doTransfer) menu.crafting().fill(slots.getSlotViews(RecipeIngredientRole.INPUT).stream().map(slot -> slot.getItemStacks().toList()).toList(), maxTransfer ? 64 : 1);
        return null;
    }
}
