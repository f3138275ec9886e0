/*
 * Registers a ProjectE recipe mapper through the RecipeTypeMapper annotation, only when the goety
 * mod is present; canHandle accepts the recipe type that GoetyRecipeTypeResolver matches to
 * "brazier", and the base class does the mapping.
 */
package com.solratra.forge.projectexa.integrations.goety;

import moze_intel.projecte.api.mapper.recipe.RecipeTypeMapper;
import moze_intel.projecte.emc.mappers.recipe.BaseRecipeTypeMapper;

import net.minecraft.world.item.crafting.RecipeType;

@RecipeTypeMapper(requiredMods = "goety")
public class BrazierRecipeMapper extends BaseRecipeTypeMapper {

    @Override
    public String getName() {
        return "GoetyBrazierRecipe";
    }

    @Override
    public String getDescription() {
        return "Adds EMC conversions for Goety brazier recipes.";
    }

    @Override
    public boolean canHandle(RecipeType<?> type) {
        return GoetyRecipeTypeResolver.is(type, "brazier");
    }
}
