// Stand-in for Minecraft's RecipeType: a kind of recipe, identified by its registry id.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<SmithingRecipe> SMITHING = new RecipeType<>() { @Override public String toString() { return "smithing"; } };
    RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>() { @Override public String toString() { return "crafting"; } };
    RecipeType<CraftingRecipe> f_44107_ = CRAFTING;
    RecipeType<SmithingRecipe> f_44113_ = SMITHING;
}
