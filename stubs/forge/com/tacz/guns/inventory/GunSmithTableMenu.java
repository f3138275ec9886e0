// Stand-in for TACZ's GunSmithTableMenu: the gun smith table menu, which offers the gun smith recipes of the recipe manager.
package com.tacz.guns.inventory;

import com.tacz.guns.crafting.GunSmithTableRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;

public class GunSmithTableMenu extends AbstractContainerMenu {
    public GunSmithTableMenu(int id) { super(null, id); }
    @Override public boolean m_6875_(Player player) { return true; }
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.EMPTY; }
    private GunSmithTableRecipe getRecipe(ResourceLocation id, RecipeManager recipeManager) { return recipeManager.m_44043_(id).orElse(null) instanceof GunSmithTableRecipe recipe ? recipe : null; }
}
