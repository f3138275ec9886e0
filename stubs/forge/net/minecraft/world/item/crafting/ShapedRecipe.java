// Stand-in for Minecraft's ShapedRecipe: a crafting recipe with a width; ingredients row by row.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;

public record ShapedRecipe(ResourceLocation m_6423_, int m_44220_, NonNullList<Ingredient> m_7527_) implements CraftingRecipe {
    @Override public RecipeType<?> m_6671_() { return RecipeType.CRAFTING; }
}
