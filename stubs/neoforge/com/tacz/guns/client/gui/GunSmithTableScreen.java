// Stand-in for TACZ's GunSmithTableScreen: the gun smith table screen, with a button per gun smith recipe the client knows; pressing one selects it and counts what the player holds of each input; draws nothing.
package com.tacz.guns.client.gui;

import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.init.ModRecipe;
import com.tacz.guns.inventory.GunSmithTableMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class GunSmithTableScreen extends AbstractContainerScreen<GunSmithTableMenu> {
    private final List<Integer> playerIngredientCount = new ArrayList<>();
    private RecipeHolder<GunSmithTableRecipe> selectedRecipe;
    public GunSmithTableScreen(GunSmithTableMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); imageWidth = 344; imageHeight = 187; }
    @SuppressWarnings("unchecked")
    @Override protected void init() {
        super.init();
        // Every gun smith recipe gets one unlabelled button in a single column, without TACZ's
        // tabs or pages.
        List<RecipeHolder<?>> recipes = minecraft.level.getRecipeManager().getRecipes().stream().filter(holder -> holder.value().getType() == ModRecipe.GUN_SMITH_TABLE_CRAFTING.get()).toList();
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHolder<GunSmithTableRecipe> recipe = (RecipeHolder<GunSmithTableRecipe>) recipes.get(i);
            addRenderableWidget(Button.builder(Component.empty(), button -> { selectedRecipe = recipe; getPlayerIngredientCount(recipe); }).bounds(leftPos + 144, topPos + 10 + i * 17, 96, 17).build());
        }
    }
    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { super.render(graphics, mouseX, mouseY, partialTick); }
    /**
     * Draws no background, whereas TACZ's screen draws its table texture and recipe details.
     */
    @Override protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}
    private void getPlayerIngredientCount(RecipeHolder<GunSmithTableRecipe> recipe) {
        playerIngredientCount.clear();
        for (GunSmithTableIngredient input : recipe.value().getInputs()) playerIngredientCount.add(minecraft.player.getInventory().items.stream().filter(input.getIngredient()).mapToInt(ItemStack::getCount).sum());
    }
}
