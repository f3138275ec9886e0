// Stand-in for TACZ's GunSmithTableRecipe: a gun smith table recipe with counted inputs.
package com.tacz.guns.crafting;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public abstract class GunSmithTableRecipe implements Recipe<RecipeInput> {
    public abstract List<GunSmithTableIngredient> getInputs();
    public abstract ItemStack getOutput();
    public void init(HolderLookup.Provider provider) {}
}
