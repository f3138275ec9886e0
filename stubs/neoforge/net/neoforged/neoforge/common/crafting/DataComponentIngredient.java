// Stand-in for NeoForge's DataComponentIngredient: an ingredient that also compares data components.
package net.neoforged.neoforge.common.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class DataComponentIngredient extends Ingredient {
    private final ItemStack stack;
    private DataComponentIngredient(ItemStack stack) { super(stack); this.stack = stack; }
    /**
     * Ignores strict and always matches exactly, where NeoForge's non-strict mode also accepts
     * stacks holding extra components.
     */
    public static Ingredient of(boolean strict, ItemStack stack) { return new DataComponentIngredient(stack.copyWithCount(1)); }
    @Override public boolean test(ItemStack other) { return other != null && ItemStack.isSameItemSameComponents(stack, other.copyWithCount(1)); }
}
