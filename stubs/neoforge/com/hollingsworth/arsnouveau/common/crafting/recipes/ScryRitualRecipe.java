// Stand-in for Ars Nouveau's ScryRitualRecipe: a scrying ritual recipe with its augment tag.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public abstract class ScryRitualRecipe implements Recipe<RecipeInput> {
    public abstract TagKey<Item> augment();
}
