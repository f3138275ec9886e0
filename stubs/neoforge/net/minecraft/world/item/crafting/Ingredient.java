// Stand-in for Minecraft's Ingredient: matches stacks of its items, by item only.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * An empty Ingredient here matches no stack, while Minecraft's matches an empty stack. Tag items
 * are read once, when the ingredient is made.
 */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient();
    private final ItemStack[] items;
    protected Ingredient(ItemStack... items) { this.items = items; }
    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new)); }
    public static Ingredient of(ItemStack... items) { return new Ingredient(Arrays.stream(items).map(ItemStack::copy).toArray(ItemStack[]::new)); }
    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(tag.items().stream().map(ItemStack::new).toArray(ItemStack[]::new)); }
    public ItemStack[] getItems() { return items; }
    public boolean isEmpty() { return items.length == 0; }
    @Override public boolean test(ItemStack stack) { return stack != null && !stack.isEmpty() && Arrays.stream(items).anyMatch(item -> item.getItem() == stack.getItem()); }
}
