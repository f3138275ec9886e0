// Stand-in for TACZ's GunSmithTableMenu: the gun smith table menu, which offers every gun smith recipe.
package com.tacz.guns.inventory;

import com.tacz.guns.crafting.GunSmithTableRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.RecipeManager;

public class GunSmithTableMenu extends AbstractContainerMenu {
    /**
     * Passes a null menu type, so getType() throws here, whereas TACZ's menu has a registered
     * type.
     */
    public GunSmithTableMenu(int id, Inventory inventory) { super(null, id); }
    public boolean canSelectRecipe(ResourceLocation id, RecipeManager recipeManager) { return recipeManager.byKey(id).map(holder -> holder.value() instanceof GunSmithTableRecipe).orElse(false); }
    @Override public boolean stillValid(Player player) { return true; }
}
