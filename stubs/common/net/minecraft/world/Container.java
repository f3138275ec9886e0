// Stand-in for Minecraft's Container: a slotted item store.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    /**
     * Empty default here; in Minecraft each Container must implement setChanged.
     */
    default void setChanged() {}
    default int m_6643_() { return getContainerSize(); }
    default void m_6836_(int slot, ItemStack stack) { setItem(slot, stack); }
    default ItemStack m_8016_(int slot) { return removeItemNoUpdate(slot); }
    default ItemStack m_7407_(int slot, int amount) { ItemStack stack = getItem(slot); ItemStack taken = stack.copyWithCount(Math.min(amount, stack.getCount())); stack.shrink(taken.getCount()); setItem(slot, stack.isEmpty() ? ItemStack.EMPTY : stack); return taken; }
    default ItemStack removeItemNoUpdate(int slot) { ItemStack stack = getItem(slot); setItem(slot, ItemStack.EMPTY); return stack; }
}
