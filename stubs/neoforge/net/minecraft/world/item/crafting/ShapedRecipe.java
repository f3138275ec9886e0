// Stand-in for Minecraft's ShapedRecipe: a crafting recipe with a pattern width; ingredients are listed row by row.
package net.minecraft.world.item.crafting;

public abstract class ShapedRecipe implements CraftingRecipe {
    public abstract int getWidth();
}
