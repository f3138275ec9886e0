// Stand-in for Beyond Craftlines' RecipePlanningService: plans one crafting step for a target against a stock snapshot; what the stock lacks is missing.
package com.amicbeam.beyondcraftlines.common.crafting;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class RecipePlanningService {
    public static RecipePlan validateFixed(ServerLevel level, IStackKey<?> target, long amount, PlanningSnapshotService.Snapshot stock, Set<String> families, RecipeResolutionOverrides overrides) {
        ItemStack wanted = ((ItemStackKey) target).getReadOnlyStack();
        RecipeHolder<?> holder = level.getRecipeManager().getRecipes().stream()
                .filter(h -> h.value() instanceof CraftingRecipe r && ItemStack.isSameItemSameComponents(r.getResultItem(level.registryAccess()), wanted)
                        && (overrides.recipeFor(target) == null || overrides.recipeFor(target).equals(h.id())))
                .findFirst().orElseThrow(() -> new IllegalStateException("no recipe for " + target));
        long crafts = -Math.floorDiv(-amount, holder.value().getResultItem(level.registryAccess()).getCount());
        Map<IStackKey<?>, Long> required = new LinkedHashMap<>();
        for (Ingredient ingredient : holder.value().getIngredients()) {
            if (ingredient.isEmpty()) continue;
            IStackKey<?> key = stock.componentEntries().stream().map(PlanningSnapshotService.ComponentEntry::key)
                    .filter(k -> k instanceof ItemStackKey item && ingredient.test(item.getReadOnlyStack())).findFirst()
                    .orElse(new ItemStackKey(ingredient.getItems()[0]));
            required.merge(key, crafts, Long::sum);
        }
        List<RecipePlan.Material> missing = new ArrayList<>();
        List<RecipePlan.ReservedMaterial> reserved = new ArrayList<>();
        required.forEach((key, count) -> {
            long stored = stock.componentEntries().stream().filter(e -> e.key().equals(key)).mapToLong(PlanningSnapshotService.ComponentEntry::amount).sum();
            if (Math.min(stored, count) > 0) reserved.add(new RecipePlan.ReservedMaterial(key, Math.min(stored, count)));
            if (count > stored) missing.add(new RecipePlan.Material(key, count - stored));
        });
        return new RecipePlan(target, amount, List.of(new RecipePlan.Step(holder.id(), target)), missing, reserved);
    }
}
