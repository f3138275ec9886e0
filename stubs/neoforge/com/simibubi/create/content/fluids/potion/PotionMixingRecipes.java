// Stand-in for Create's PotionMixingRecipes: generates a mixing recipe for each potion mix of the level's potion brewing.
package com.simibubi.create.content.fluids.potion;

import com.simibubi.create.content.kinetics.mixer.MixingRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class PotionMixingRecipes {
    public static List<RecipeHolder<MixingRecipe>> createRecipes(Level level) {
        List<RecipeHolder<MixingRecipe>> recipes = new ArrayList<>();
        for (PotionBrewing.Mix<Potion> mix : level.potionBrewing().potionMixes()) {
            NonNullList<Ingredient> ingredients = NonNullList.create();
            // Only the mix's item ingredient is added. Create's potion mixing recipes also take
            // the input potion as a fluid and give the output potion as a fluid.
            ingredients.add(mix.ingredient());
            recipes.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("create", "potion_mixing_vanilla_" + recipes.size()), new MixingRecipe(ingredients)));
        }
        return recipes;
    }
}
