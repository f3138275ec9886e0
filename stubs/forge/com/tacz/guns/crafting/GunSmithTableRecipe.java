// Stand-in for TACZ's GunSmithTableRecipe: a gun smith table recipe: its id, output and counted inputs.
package com.tacz.guns.crafting;

import com.tacz.guns.init.ModRecipe;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public record GunSmithTableRecipe(ResourceLocation m_6423_, ItemStack getOutput, List<GunSmithTableIngredient> getInputs) implements Recipe<Object> {
    public void init() {}
    @Override public RecipeType<?> m_6671_() { return ModRecipe.GUN_SMITH_TABLE_CRAFTING.get(); }
    @Override public NonNullList<Ingredient> m_7527_() { NonNullList<Ingredient> list = NonNullList.create(); getInputs.forEach(input -> list.add(input.getIngredient())); return list; }
}
