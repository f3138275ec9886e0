// Stand-in for EMI's EmiIngredient: the stacks one recipe slot accepts.
package dev.emi.emi.api.stack;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();
    static EmiIngredient of(Ingredient ingredient) { List<EmiStack> stacks = Arrays.stream(ingredient.getItems()).map(EmiStack::of).toList(); return () -> stacks; }
}
