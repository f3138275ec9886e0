// Stand-in for Beyond Craftlines' RecipeResolutionOverrides: the recipe the player chose for each material, or NO_RECIPE to take it as it is.
package com.amicbeam.beyondcraftlines.common.crafting;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public record RecipeResolutionOverrides(Map<String, ResourceLocation> choices) {
    public static final ResourceLocation NO_RECIPE = ResourceLocation.fromNamespaceAndPath("beyond_craftlines", "no_recipe");
    public ResourceLocation recipeFor(IStackKey<?> key) { return choices.get(RecipeResourceResolver.resolutionKey(key)); }
    public boolean completelyResolves(RecipePlan plan) { return plan.steps().stream().allMatch(step -> recipeFor(step.outputKey()) == null || recipeFor(step.outputKey()).equals(step.recipe())); }
}
