// Stand-in for ProjectE's VanillaRecipeTypeMapper: maps vanilla crafting recipes, asked after every other recipe type mapper.
package moze_intel.projecte.emc.mappers.recipe;

import net.minecraft.world.item.crafting.RecipeType;

public class VanillaRecipeTypeMapper extends BaseRecipeTypeMapper {
    @Override public String getName() { return "VanillaRecipeType"; }
    @Override public String getDescription() { return "Maps the different vanilla recipe types."; }
    @Override public boolean canHandle(RecipeType<?> recipeType) { return recipeType == RecipeType.CRAFTING; }
}
