package com.solratra.forge.projectexa.mixin;

import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.inventory.GunSmithTableMenu;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = GunSmithTableMenu.class, remap = false)
public interface TaczGunSmithTableMenuAccessor {
    /**
     * The menu's own lookup of one of the recipes it offers; null when it offers none with that id.
     */
    @Invoker("getRecipe")
    GunSmithTableRecipe projectexa$getRecipe(ResourceLocation recipeId, RecipeManager recipeManager);
}
