// Stand-in for Create's MixingRecipe: a basin mixing recipe with its item ingredients; a basin matches it by its own contents, so matches is false, and fluid outputs leave no item result.
package com.simibubi.create.content.kinetics.mixer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class MixingRecipe implements Recipe<RecipeInput> {
    private final NonNullList<Ingredient> ingredients;
    public MixingRecipe(NonNullList<Ingredient> ingredients) { this.ingredients = ingredients; }
    @Override public boolean matches(RecipeInput input, Level level) { return false; }
    @Override public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) { return ItemStack.EMPTY; }
    @Override public boolean canCraftInDimensions(int width, int height) { return true; }
    @Override public RecipeType<?> getType() { return BuiltInRegistries.RECIPE_TYPE.get(ResourceLocation.fromNamespaceAndPath("create", "mixing")); }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }
    @Override public NonNullList<Ingredient> getIngredients() { return ingredients; }
}
