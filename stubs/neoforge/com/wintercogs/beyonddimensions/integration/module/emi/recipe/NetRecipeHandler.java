// Stand-in for Beyond Dimensions' NetRecipeHandler: EMI recipe filling into one of the terminal's workbenches.
package com.wintercogs.beyonddimensions.integration.module.emi.recipe;

import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;

import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import dev.emi.emi.api.widget.Widget;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;

public class NetRecipeHandler implements EmiRecipeHandler<DimensionsNetMenu> {
    private final ResourceLocation workbench;
    public NetRecipeHandler(ResourceLocation workbench) { this.workbench = workbench; }
    protected int existingBatches(EmiRecipe recipe, DimensionsNetMenu menu) { return 0; }
    @Override public EmiPlayerInventory getInventory(AbstractContainerScreen<DimensionsNetMenu> screen) { return new EmiPlayerInventory(List.of()); }
    @Override public boolean supportsRecipe(EmiRecipe recipe) { return true; }
    @Override public boolean canCraft(EmiRecipe recipe, EmiCraftContext<DimensionsNetMenu> context) { return true; }
    @Override public boolean craft(EmiRecipe recipe, EmiCraftContext<DimensionsNetMenu> context) { return false; }
    @Override public void render(EmiRecipe recipe, EmiCraftContext<DimensionsNetMenu> context, List<Widget> widgets, GuiGraphics draw) {}
}
