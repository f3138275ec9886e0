/*
 * A ProjectE recipe-type mapper that applies only when the goety mod is present. It claims Goety
 * brazier recipes for EMC conversion. This class only names itself and filters recipe types; the
 * mapping itself comes from the inherited BaseRecipeTypeMapper.
 */
package com.solratra.neoforge.projectexa.integrations.goety;

import moze_intel.projecte.api.mapper.recipe.RecipeTypeMapper;
import moze_intel.projecte.emc.mappers.recipe.BaseRecipeTypeMapper;

import net.minecraft.world.item.crafting.RecipeType;

@RecipeTypeMapper(requiredMods = "goety")
public class BrazierRecipeMapper extends BaseRecipeTypeMapper {

    @Override
    public String getTranslationKey() {
        return "projectexa.integration.goety.brazier";
    }

    @Override
    public String getName() {
        return "GoetyBrazierRecipe";
    }

    @Override
    public String getDescription() {
        return "Adds EMC conversions for Goety brazier recipes.";
    }

    @Override
    public boolean canHandle(RecipeType<?> recipeType) {
        // Accepts only the recipe type registered as goety:brazier; a null type gives false.
        return GoetyRecipeTypeResolver.is(recipeType, "brazier");
    }
}
