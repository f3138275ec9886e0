// Stand-in for Beyond Craftlines' ClientRecipePlanner: the client's plan proposal for an order: each material is taken from the stock snapshot, else crafted by its chosen (or first) recipe, else missing; NO_RECIPE keeps a material from being crafted.
package com.amicbeam.beyondcraftlines.common.crafting;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class ClientRecipePlanner {
    public record Proposal(Map<String, ResourceLocation> recipes, Map<IStackKey<?>, Long> ingredients, Map<IStackKey<?>, Long> missing, Map<IStackKey<?>, Long> extraction, boolean searchExhausted, PlanningOutcome outcome) {
        public boolean craftable() { return outcome == PlanningOutcome.READY; }
    }
    public static Proposal plan(IStackKey<?> target, long amount, PlanningSnapshotService.Snapshot stock, Map<String, ResourceLocation> overrides, Function<IStackKey<?>, List<RecipeHolder<?>>> recipesFor, HolderLookup.Provider registries) {
        Map<IStackKey<?>, Long> left = new HashMap<>();
        stock.componentEntries().forEach(entry -> left.merge(entry.key(), entry.amount(), Long::sum));
        Proposal plan = new Proposal(new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>(), true, PlanningOutcome.READY);
        resolve(target, amount, 0, left, overrides, recipesFor, registries, plan);
        return new Proposal(plan.recipes, plan.ingredients, plan.missing, plan.extraction, true, plan.missing.isEmpty() ? PlanningOutcome.READY : PlanningOutcome.MISSING_INPUTS);
    }
    private static void resolve(IStackKey<?> key, long amount, int depth, Map<IStackKey<?>, Long> left, Map<String, ResourceLocation> overrides, Function<IStackKey<?>, List<RecipeHolder<?>>> recipesFor, HolderLookup.Provider registries, Proposal plan) {
        long taken = depth == 0 ? 0 : Math.min(amount, left.getOrDefault(key, 0L));
        if (taken > 0) { left.merge(key, -taken, Long::sum); plan.extraction.merge(key, taken, Long::sum); }
        if ((amount -= taken) == 0) return;
        String token = RecipeResourceResolver.resolutionKey(key);
        ResourceLocation chosen = overrides.get(token);
        RecipeHolder<?> recipe = depth > 16 || RecipeResolutionOverrides.NO_RECIPE.equals(chosen) ? null : recipesFor.apply(key).stream().filter(holder -> chosen == null || holder.id().equals(chosen)).findFirst().orElse(null);
        if (recipe == null) { plan.missing.merge(key, amount, Long::sum); if (chosen != null) plan.recipes.put(token, chosen); return; }
        plan.recipes.put(token, recipe.id());
        long crafts = -Math.floorDiv(-amount, recipe.value().getResultItem(registries).getCount());
        for (Ingredient input : recipe.value().getIngredients()) {
            if (input.isEmpty()) continue;
            IStackKey<?> part = left.keySet().stream().filter(k -> k instanceof ItemStackKey item && input.test(item.getReadOnlyStack())).findFirst().orElse(new ItemStackKey(input.getItems()[0]));
            plan.ingredients.merge(part, crafts, Long::sum);
            resolve(part, crafts, depth + 1, left, overrides, recipesFor, registries, plan);
        }
    }
}
