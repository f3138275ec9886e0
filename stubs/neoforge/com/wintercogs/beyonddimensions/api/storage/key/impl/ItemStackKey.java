// Stand-in for Beyond Dimensions' ItemStackKey: an item type with components, usable as a map key.
package com.wintercogs.beyonddimensions.api.storage.key.impl;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;

import net.minecraft.world.item.ItemStack;

public final class ItemStackKey implements IStackKey<ItemStack> {
    private final ItemStack stack;
    public ItemStackKey(ItemStack stack) { this.stack = stack.copyWithCount(1); }
    public ItemStack getReadOnlyStack() { return stack; }
    public ItemStack copyStackWithCount(int count) { return stack.copyWithCount(count); }
    @Override public boolean isSameTypeSameComponents(IStackKey<?> other) { return other instanceof ItemStackKey key && ItemStack.isSameItemSameComponents(stack, key.stack); }
    @Override public boolean equals(Object o) { return o instanceof ItemStackKey key && isSameTypeSameComponents(key); }
    @Override public int hashCode() { return stack.getItem().hashCode(); }
}
