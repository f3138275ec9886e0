// Stand-in for Minecraft's Ingredient: the stacks a recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;
    private Ingredient(ItemStack[] items) { this.items = items; }
    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new)); }
    public static Ingredient of(ItemStack... stacks) { return new Ingredient(stacks.clone()); }
    public ItemStack[] m_43908_() { return items; }
    public boolean m_43947_() { return items.length == 0; }
    /**
     * An ingredient with no items rejects every stack here; Minecraft's accepts only the empty
     * stack.
     */
    @Override public boolean test(ItemStack stack) { return stack != null && Arrays.stream(items).anyMatch(item -> stack.is(item.getItem())); }
}
