// Stand-in for Create's PotionMixingRecipes: generates the potion mixing recipes; this host has no potion brewing to derive them from.
package com.simibubi.create.content.fluids.potion;

import com.simibubi.create.content.kinetics.mixer.MixingRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class PotionMixingRecipes {
    public static List<RecipeHolder<MixingRecipe>> createRecipes(Level level) { return new ArrayList<>(); }
}
