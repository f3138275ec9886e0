// Stand-in for TACZ's GunSmithTableScreen: the gun smith table screen with its selected recipe and the player's count of each input; draws nothing.
package com.tacz.guns.client.gui;

import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.inventory.GunSmithTableMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class GunSmithTableScreen extends AbstractContainerScreen<GunSmithTableMenu> {
    private GunSmithTableRecipe selectedRecipe;
    private final List<Integer> playerIngredientCount = new ArrayList<>();
    public GunSmithTableScreen(GunSmithTableMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }
    /**
     * Adds no widgets here, unlike the TACZ screen, which builds its recipe list and buttons.
     */
    @Override protected void m_7856_() { super.m_7856_(); }
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { super.m_88315_(graphics, mouseX, mouseY, partialTick); }
    /**
     * Draws no background here, unlike the TACZ screen.
     */
    @Override protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}
    private void getPlayerIngredientCount(GunSmithTableRecipe recipe) {
        playerIngredientCount.clear();
        for (GunSmithTableIngredient input : recipe.getInputs()) playerIngredientCount.add(f_96541_.f_91074_.getInventory().items.stream().filter(input.getIngredient()).mapToInt(ItemStack::getCount).sum());
    }
}
