// Stand-in for ProjectE's VanillaRecipeTypeMapper: maps vanilla crafting recipes, asked after every other recipe type mapper.
package moze_intel.projecte.emc.mappers.recipe;

import moze_intel.projecte.api.mapper.recipe.RecipeTypeMapper;

import net.minecraft.world.item.crafting.RecipeType;

@RecipeTypeMapper(priority = Integer.MIN_VALUE)
public class VanillaRecipeTypeMapper extends BaseRecipeTypeMapper {
    @Override public String getName() { return "VanillaRecipeType"; }
    @Override public String getDescription() { return "Maps the different vanilla recipe types."; }
    @Override public String getTranslationKey() { return "mapping.projecte.vanilla_recipe_type"; }
    @Override public boolean canHandle(RecipeType<?> recipeType) { return recipeType == RecipeType.CRAFTING; }
}
