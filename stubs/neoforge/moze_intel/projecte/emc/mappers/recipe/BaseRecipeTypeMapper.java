// Stand-in for ProjectE's BaseRecipeTypeMapper: maps a recipe's result to its ingredients, alternatives through fake groups.
package moze_intel.projecte.emc.mappers.recipe;

import java.util.LinkedHashSet;
import java.util.Set;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.mapper.recipe.INSSFakeGroupManager;
import moze_intel.projecte.api.mapper.recipe.IRecipeTypeMapper;
import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

public abstract class BaseRecipeTypeMapper implements IRecipeTypeMapper {
    @Override
    public boolean handleRecipe(IMappingCollector<NormalizedSimpleStack, Long> mapper, RecipeHolder<?> recipeHolder, RegistryAccess registryAccess, INSSFakeGroupManager fakeGroupManager) {
        ItemStack output = recipeHolder.value().getResultItem(registryAccess);
        if (output.isEmpty()) return false;
        Object2IntMap<NormalizedSimpleStack> ingredients = new Object2IntOpenHashMap<>();
        for (Ingredient ingredient : recipeHolder.value().getIngredients()) {
            if (ingredient.isEmpty()) continue;
            Set<NormalizedSimpleStack> options = new LinkedHashSet<>();
            // This stub turns each option into a plain item stack and never takes crafting
            // remainders, such as emptied buckets, off the conversion, unlike ProjectE, which also
            // accounts for the container items a recipe leaves behind.
            for (ItemStack option : ingredient.getItems()) if (!option.isEmpty()) options.add(NSSItem.createItem(option));
            if (options.isEmpty()) return false;
            NormalizedSimpleStack key = options.iterator().next();
            if (options.size() > 1) {
                INSSFakeGroupManager.FakeGroupData group = fakeGroupManager.getOrCreateFakeGroup(options);
                key = group.dummy();
                if (group.created()) for (NormalizedSimpleStack option : options) mapper.addConversion(1, key, new Object2IntOpenHashMap<>(new NormalizedSimpleStack[]{option}, new int[]{1}));
            }
            ingredients.mergeInt(key, 1, Integer::sum);
        }
        if (ingredients.isEmpty()) return false;
        mapper.addConversion(output.getCount(), NSSItem.createItem(output), ingredients);
        return true;
    }
}
