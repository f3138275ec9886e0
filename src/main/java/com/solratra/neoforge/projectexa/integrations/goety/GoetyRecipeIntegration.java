/*
 * Lists the inputs of Goety recipes for a given category id, and builds brewing inputs from a
 * catalyst. ingredients accepts only recipe types in the goety namespace. It puts a ritual's
 * activation item first in ritual categories. Otherwise it requires a static category equal to the
 * recipe's own type, and it appends a cauldron's take-with item. brewingIngredients returns a
 * glass bottle plus one catalyst when a BrewingRecipe or the built-in brew effects recognise the
 * catalyst.
 */
package com.solratra.neoforge.projectexa.integrations.goety;

import com.Polarice3.Goety.common.crafting.BrewingRecipe;
import com.Polarice3.Goety.common.crafting.CauldronRecipe;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.effects.brew.BrewEffects;
import com.solratra.neoforge.projectexa.integrations.jei.GoetyJeiRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;

public final class GoetyRecipeIntegration {
    private GoetyRecipeIntegration() {
    }

    public static List<Ingredient> ingredients(Recipe<?> recipe, ResourceLocation category) {
        var type = BuiltInRegistries.RECIPE_TYPE.getKey(recipe.getType());
        // Unregistered or non-Goety recipe types produce an empty list.
        if (type == null || !"goety".equals(type.getNamespace()))
            return List.of();

        // Copied into a new ArrayList so the inserts below do not touch the recipe's own list.
        List<Ingredient> result = new ArrayList<>(recipe.getIngredients());

        if (GoetyJeiRecipeTypes.isRitual(category) && recipe instanceof RitualRecipe ritual)
            result.add(0, ritual.getActivationItem());
        else if (!GoetyJeiRecipeTypes.isStaticRecipeType(category) || !category.equals(type))
            return List.of();

        if (recipe instanceof CauldronRecipe cauldron && cauldron.getTakeWith() != null
                && !cauldron.getTakeWith().isEmpty()) {
            result.add(cauldron.getTakeWith());
        }

        return result;
    }

    public static List<Ingredient> brewingIngredients(RecipeManager manager, ItemStack catalyst) {
        if (catalyst.isEmpty())
            return List.of();

        // Scans every loaded recipe and checks whether any BrewingRecipe's input accepts the
        // catalyst.
        boolean known = manager.getRecipes().stream().anyMatch(holder -> {
            var recipe = holder.value();
            return recipe instanceof BrewingRecipe brew && brew.getInput().test(catalyst);
        });

        // The null check on the instance makes an absent BrewEffects count as not built in.
        boolean builtIn = BrewEffects.INSTANCE != null
                && BrewEffects.INSTANCE.getEffectFromCatalyst(catalyst.getItem()) != null;

        if (!known && !builtIn)
            return List.of();

        // copyWithCount(1) leaves the caller's stack unchanged and lists a single catalyst,
        // whatever the stack size.
        return List.of(Ingredient.of(Items.GLASS_BOTTLE), Ingredient.of(catalyst.copyWithCount(1)));
    }
}
