// Stand-in for ProjectE's CraftingMapper: for each registered recipe type, the first recipe type mapper that handles it maps its recipes: the discovered ones, then ProjectE's vanilla one.
package moze_intel.projecte.emc.mappers.recipe;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.*;

import moze_intel.projecte.api.mapper.IEMCMapper;
import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.mapper.recipe.INSSFakeGroupManager;
import moze_intel.projecte.api.mapper.recipe.IRecipeTypeMapper;
import moze_intel.projecte.api.nss.NSSFake;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;
import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.utils.AnnotationHelper;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public class CraftingMapper implements IEMCMapper<NormalizedSimpleStack, Long> {
    private static final List<IRecipeTypeMapper> recipeMappers = new ArrayList<>();
    /**
     * ProjectE finds its vanilla mapper by annotation too, at the lowest priority; here it is
     * appended by hand.
     */
    public static void loadMappers() { recipeMappers.clear(); recipeMappers.addAll(AnnotationHelper.getRecipeTypeMappers()); recipeMappers.add(new VanillaRecipeTypeMapper()); }
    @Override public String getName() { return "CraftingMapper"; }
    @Override public String getDescription() { return "Add Conversions for Crafting Recipes gathered from minecraft"; }
    @Override
    public void addMappings(IMappingCollector<NormalizedSimpleStack, Long> mapper, CommentedFileConfig config, ReloadableServerResources serverResources, RegistryAccess registryAccess, ResourceManager resourceManager) {
        Map<Set<NormalizedSimpleStack>, NormalizedSimpleStack> fakeGroups = new HashMap<>();
        INSSFakeGroupManager fakeGroupManager = stacks -> {
            NormalizedSimpleStack known = fakeGroups.get(stacks);
            if (known != null) return new Tuple<>(known, false);
            NormalizedSimpleStack created = NSSFake.create(String.valueOf(fakeGroups.size()));
            fakeGroups.put(Set.copyOf(stacks), created);
            return new Tuple<>(created, true);
        };
        for (RecipeType<?> recipeType : BuiltInRegistries.RECIPE_TYPE) {
            List<Recipe<?>> recipes = serverResources.m_206887_().recipes.values().stream().filter(recipe -> recipe.m_6671_() == recipeType).toList();
            for (IRecipeTypeMapper recipeMapper : recipeMappers) {
                if (!EMCMappingHandler.getOrSetDefault(config, getName() + "." + recipeMapper.getName() + ".enabled", recipeMapper.getDescription(), true) || !recipeMapper.canHandle(recipeType)) continue;
                int handled = 0;
                for (Recipe<?> recipe : recipes) {
                    try {
                        if (recipeMapper.handleRecipe(mapper, recipe, registryAccess, fakeGroupManager)) handled++;
                    } catch (RuntimeException ignored) {
                    }
                }
                if (handled > 0 || recipes.isEmpty()) break;
            }
        }
    }
}
