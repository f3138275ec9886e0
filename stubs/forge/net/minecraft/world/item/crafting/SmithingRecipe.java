// Stand-in for Minecraft's SmithingRecipe: a smithing table recipe.
package net.minecraft.world.item.crafting;

public interface SmithingRecipe extends Recipe<Object> {
}
