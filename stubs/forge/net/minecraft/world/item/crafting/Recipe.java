// Stand-in for Minecraft's Recipe: a recipe with its id, type, ingredients and result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public interface Recipe<C> {
    ResourceLocation m_6423_();
    RecipeType<?> m_6671_();
    NonNullList<Ingredient> m_7527_();
    default ItemStack m_8043_(RegistryAccess registryAccess) { return ItemStack.f_41583_; }
    /**
     * Matches nothing unless overridden; in Minecraft every recipe must supply matches.
     */
    default boolean m_5818_(C container, Level level) { return false; }
    default ItemStack m_5874_(C container, RegistryAccess registryAccess) { return m_8043_(registryAccess).m_41777_(); }
    default boolean m_8004_(int width, int height) { return m_7527_().size() <= width * height; }
}
