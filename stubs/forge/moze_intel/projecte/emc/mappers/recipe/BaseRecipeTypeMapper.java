// Stand-in for ProjectE's BaseRecipeTypeMapper: maps a recipe's result to its ingredients; an ingredient with several options becomes a fake group.
package moze_intel.projecte.emc.mappers.recipe;

import java.util.*;

import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.mapper.recipe.INSSFakeGroupManager;
import moze_intel.projecte.api.mapper.recipe.IRecipeTypeMapper;
import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;

import net.minecraft.core.RegistryAccess;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

public abstract class BaseRecipeTypeMapper implements IRecipeTypeMapper {
    @Override
    public boolean handleRecipe(IMappingCollector<NormalizedSimpleStack, Long> mapper, Recipe<?> recipe, RegistryAccess registryAccess, INSSFakeGroupManager fakeGroupManager) {
        ItemStack output = recipe.m_8043_(registryAccess);
        if (output.isEmpty()) return false;
        Map<NormalizedSimpleStack, Integer> ingredients = new HashMap<>();
        Map<NormalizedSimpleStack, List<ItemStack>> groups = new LinkedHashMap<>();
        for (Ingredient ingredient : recipe.m_7527_()) {
            List<ItemStack> options = Arrays.stream(ingredient.m_43908_()).filter(stack -> !stack.isEmpty()).toList();
            // ProjectE also accounts for what an ingredient leaves behind in the grid, such as a
            // container item; that is not done here.
            if (options.size() == 1) ingredients.merge(NSSItem.createItem(options.get(0)), 1, Integer::sum);
            else if (options.size() > 1) {
                Set<NormalizedSimpleStack> alternatives = new HashSet<>();
                options.forEach(stack -> alternatives.add(NSSItem.createItem(stack)));
                Tuple<NormalizedSimpleStack, Boolean> group = fakeGroupManager.getOrCreateFakeGroup(alternatives);
                ingredients.merge(group.m_14418_(), 1, Integer::sum);
                if (group.m_14419_()) groups.put(group.m_14418_(), options);
            }
        }
        mapper.addConversion(output.getCount(), NSSItem.createItem(output), ingredients);
        groups.forEach((group, options) -> options.forEach(stack -> mapper.addConversion(1, group, Map.of(NSSItem.createItem(stack), 1))));
        return true;
    }
}
