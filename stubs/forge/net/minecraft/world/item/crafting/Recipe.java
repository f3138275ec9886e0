// Stand-in for Minecraft's Recipe: a recipe with its id, type and ingredients.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;

public interface Recipe<C> {
    ResourceLocation m_6423_();
    RecipeType<?> m_6671_();
    NonNullList<Ingredient> m_7527_();
    default boolean m_8004_(int width, int height) { return m_7527_().size() <= width * height; }
}
