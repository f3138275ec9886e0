// Stand-in for TACZ's GunSmithTableMenu: the gun smith table menu with the recipes it offers.
package com.tacz.guns.inventory;

import com.tacz.guns.crafting.GunSmithTableRecipe;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class GunSmithTableMenu extends AbstractContainerMenu {
    public final Map<ResourceLocation, GunSmithTableRecipe> recipes = new HashMap<>();
    public GunSmithTableMenu(int id) { super(null, id); }
    @Override public boolean m_6875_(Player player) { return true; }
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.EMPTY; }
}
