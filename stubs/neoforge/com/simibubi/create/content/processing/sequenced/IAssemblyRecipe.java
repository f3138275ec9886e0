// Stand-in for Create's IAssemblyRecipe: a sequenced-assembly step that adds its own ingredients.
package com.simibubi.create.content.processing.sequenced;

import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;

public interface IAssemblyRecipe {
    void addAssemblyIngredients(List<Ingredient> list);
}
