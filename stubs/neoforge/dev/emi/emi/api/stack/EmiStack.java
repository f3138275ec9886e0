// Stand-in for EMI's EmiStack: one item stack as an ingredient.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class EmiStack implements EmiIngredient {
    private final ItemStack stack;
    private EmiStack(ItemStack stack) { this.stack = stack; }
    public static EmiStack of(ItemStack stack) { return new EmiStack(stack.copy()); }
    public ItemStack getItemStack() { return stack; }
    @Override public List<EmiStack> getEmiStacks() { return List.of(this); }
}
