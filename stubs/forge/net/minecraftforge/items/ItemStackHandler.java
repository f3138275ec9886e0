// Stand-in for Forge's ItemStackHandler: an item handler over its own list of stacks.
package net.minecraftforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected final NonNullList<ItemStack> stacks;
    public ItemStackHandler(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }
    public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }
    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    @Override public int getSlotLimit(int slot) { return 64; }
    /**
     * There is no isItemValid check and no onContentsChanged call here, though Forge's
     * ItemStackHandler does both.
     */
    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack current = getStackInSlot(slot);
        if (stack.isEmpty() || !current.isEmpty() && !ItemStack.isSameItemSameTags(current, stack)) return stack;
        int room = Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - current.getCount();
        int moved = Math.min(room, stack.getCount());
        if (moved <= 0) return stack;
        if (!simulate) setStackInSlot(slot, stack.copyWithCount(current.getCount() + moved));
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }
    /**
     * The amount is not capped at the stack's max size here, as Forge caps it.
     */
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack current = getStackInSlot(slot);
        int moved = Math.min(amount, current.getCount());
        if (moved <= 0) return ItemStack.EMPTY;
        if (!simulate) setStackInSlot(slot, moved == current.getCount() ? ItemStack.EMPTY : current.copyWithCount(current.getCount() - moved));
        return current.copyWithCount(moved);
    }
}
