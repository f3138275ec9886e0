// Stand-in for Minecraft's ItemStackLinkedSet: insertion-ordered sets of stacks compared by item and components.
package net.minecraft.world.item;

import it.unimi.dsi.fastutil.Hash;
import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenCustomHashSet;

import java.util.Set;

public class ItemStackLinkedSet {
    public static final Hash.Strategy<ItemStack> TYPE_AND_TAG = new Hash.Strategy<>() {
        @Override public int hashCode(ItemStack stack) { return ItemStack.hashItemAndComponents(stack); }
        @Override public boolean equals(ItemStack a, ItemStack b) { return a == b || a != null && b != null && a.isEmpty() == b.isEmpty() && ItemStack.isSameItemSameComponents(a, b); }
    };
    public static Set<ItemStack> createTypeAndComponentsSet() { return new ObjectLinkedOpenCustomHashSet<>(TYPE_AND_TAG); }
}
