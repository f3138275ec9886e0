// Stand-in for Beyond Dimensions' NetRecipeHandler: EMI recipe filling into one of the terminal's workbenches; a fill fills the grid from storage.
package com.wintercogs.beyonddimensions.integration.module.emi.recipe;

import com.wintercogs.beyonddimensions.api.menu.workbench.StorageWorkbenchTypes;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.wintercogs.beyonddimensions.common.menu.widget.CraftingWidget;

import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.Widget;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class NetRecipeHandler implements EmiRecipeHandler<DimensionsNetMenu> {
    private final ResourceLocation workbench;
    public NetRecipeHandler(ResourceLocation workbench) { this.workbench = workbench; }
    protected int existingBatches(EmiRecipe recipe, DimensionsNetMenu menu) {
        List<Slot> grid = menu.crafting().inputSlots();
        int batches = Integer.MAX_VALUE;
        for (int i = 0; i < grid.size(); i++) {
            ItemStack stack = grid.get(i).getItem();
            List<EmiStack> wanted = i < recipe.getInputs().size() ? recipe.getInputs().get(i).getEmiStacks() : List.of();
            if (wanted.isEmpty() != stack.isEmpty() || !stack.isEmpty() && wanted.stream().noneMatch(w -> stack.is(w.getItemStack().getItem()))) return 0;
            if (!stack.isEmpty()) batches = Math.min(batches, stack.getCount());
        }
        return batches == Integer.MAX_VALUE ? 0 : batches;
    }
    @Override public EmiPlayerInventory getInventory(AbstractContainerScreen<DimensionsNetMenu> screen) { return new EmiPlayerInventory(List.of()); }
    @Override public boolean supportsRecipe(EmiRecipe recipe) { return StorageWorkbenchTypes.CRAFTING.equals(workbench) && !recipe.getInputs().isEmpty() && recipe.getInputs().size() <= 9; }
    @Override public boolean canCraft(EmiRecipe recipe, EmiCraftContext<DimensionsNetMenu> context) {
        if (!supportsRecipe(recipe)) return false;
        CraftingWidget crafting = context.getScreenHandler().crafting();
        for (int i = 0; i < recipe.getInputs().size(); i++) {
            ItemStack inGrid = i < crafting.inputSlots().size() ? crafting.inputSlots().get(i).getItem() : ItemStack.EMPTY;
            List<EmiStack> wanted = recipe.getInputs().get(i).getEmiStacks();
            if (!wanted.isEmpty() && wanted.stream().noneMatch(w -> inGrid.is(w.getItemStack().getItem()) || !crafting.storage().getStackByKey(new ItemStackKey(w.getItemStack())).isEmpty())) return false;
        }
        return true;
    }
    @Override public boolean craft(EmiRecipe recipe, EmiCraftContext<DimensionsNetMenu> context) {
        if (!canCraft(recipe, context)) return false;
        context.getScreenHandler().crafting().fill(recipe.getInputs().stream().map(input -> input.getEmiStacks().stream().map(EmiStack::getItemStack).toList()).toList(), Math.max(1, context.getAmount()));
        return true;
    }
    @Override public void render(EmiRecipe recipe, EmiCraftContext<DimensionsNetMenu> context, List<Widget> widgets, GuiGraphics draw) {}
}
