// Stand-in for NeoForge's IItemHandlerModifiable: an item handler whose slots can be set; inserts and extracts through them.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
    @Override default int getSlotLimit(int slot) { return 64; }
    /**
     * NeoForge's interface adds only setStackInSlot; these defaults give every implementation
     * ItemStackHandler-like insert and extract, with no item validity check.
     */
    @Override default ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack current = getStackInSlot(slot);
        if (stack.isEmpty() || !current.isEmpty() && !ItemStack.isSameItemSameComponents(current, stack)) return stack;
        int room = Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - current.getCount();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.getCount());
        if (!simulate) setStackInSlot(slot, stack.copyWithCount(current.getCount() + moved));
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }
    @Override default ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack current = getStackInSlot(slot);
        int moved = Math.min(amount, current.getCount());
        if (moved <= 0) return ItemStack.EMPTY;
        if (!simulate) setStackInSlot(slot, moved == current.getCount() ? ItemStack.EMPTY : current.copyWithCount(current.getCount() - moved));
        return current.copyWithCount(moved);
    }
}
