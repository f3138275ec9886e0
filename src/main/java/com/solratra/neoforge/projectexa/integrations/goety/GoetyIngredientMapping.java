/*
 * Turns one recipe's output and ingredient list into a single ProjectE conversion. An ingredient
 * with one distinct option is added directly. An ingredient with several options becomes a fake
 * group, whose dummy stack stands for any one of them. Each option converts into that dummy, but
 * only when the group is first created. Crafting remainders are subtracted as negative inputs
 * unless the caller's predicate says the ingredient is used up with no remainder.
 */
package com.solratra.neoforge.projectexa.integrations.goety;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.mapper.recipe.INSSFakeGroupManager;
import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

final class GoetyIngredientMapping {
    private GoetyIngredientMapping() {
    }

    /**
     * Returns false and adds no top-level conversion when any of these holds: the output is empty,
     * a non-empty ingredient yields no usable items, or no inputs remain. Otherwise it adds one
     * conversion and returns true.
     */
    static boolean map(IMappingCollector<NormalizedSimpleStack, Long> mapper, INSSFakeGroupManager groups,
                       ItemStack output, List<Ingredient> ingredients,
                       Predicate<Ingredient> consumedWithoutRemainder) {
        if (output.isEmpty())
            return false;

        Object2IntMap<NormalizedSimpleStack> inputs = new Object2IntOpenHashMap<>();

        for (var ingredient : ingredients) {
            // Null or empty ingredients, such as blank recipe slots, are ignored rather than
            // failing the recipe.
            if (ingredient == null || ingredient.isEmpty())
                continue;

            List<ItemStack> options = new ArrayList<>();
            Set<NormalizedSimpleStack> normalized = new HashSet<>();

            for (ItemStack option : ingredient.getItems()) {
                // Options are deduplicated by their normalized stack, so two ItemStacks that
                // normalize alike count once. The resulting set also serves as the key for the
                // fake group.
                if (!option.isEmpty() && normalized.add(NSSItem.createItem(option)))
                    options.add(option);
            }

            // An ingredient that matches nothing makes the recipe unmappable, so the whole recipe
            // is rejected instead of being mapped with an input missing.
            if (options.isEmpty())
                return false;

            boolean includeRemainder = !consumedWithoutRemainder.test(ingredient);

            if (options.size() == 1) {
                add(inputs, options.get(0), includeRemainder);
                continue;
            }

            // Identical option sets get the same group, and each recipe using it adds the dummy
            // once per slot.
            var group = groups.getOrCreateFakeGroup(normalized);
            inputs.mergeInt(group.dummy(), 1, Integer::sum);

            // Alternatives are registered only for a newly created group, so a group shared by
            // many recipes gets its option conversions just once.
            if (group.created()) {
                for (ItemStack option : options) {
                    Object2IntMap<NormalizedSimpleStack> alternative = new Object2IntOpenHashMap<>();
                    add(alternative, option, includeRemainder);
                    mapper.addConversion(1, group.dummy(), alternative);
                }
            }
        }

        if (inputs.isEmpty())
            return false;

        // The amount comes from the output stack's count. For example, a result of 4 with inputs
        // {A:1, dummy:1} records that A plus one of the group yields 4 output.
        mapper.addConversion(output.getCount(), NSSItem.createItem(output), inputs);
        return true;
    }

    private static void add(Object2IntMap<NormalizedSimpleStack> inputs, ItemStack stack,
                            boolean includeRemainder) {
        inputs.mergeInt(NSSItem.createItem(stack), 1, Integer::sum);

        // A remainder is entered as -1 and merged with other inputs. A container that comes back
        // therefore cancels its own cost, and a remainder equal to another input lowers that
        // input's count.
        if (includeRemainder && stack.hasCraftingRemainingItem()) {
            ItemStack remainder = stack.getCraftingRemainingItem();
            if (!remainder.isEmpty())
                inputs.mergeInt(NSSItem.createItem(remainder), -1, Integer::sum);
        }
    }
}
