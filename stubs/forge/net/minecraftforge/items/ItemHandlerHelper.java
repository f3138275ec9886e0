// Stand-in for Forge's ItemHandlerHelper: inserts a stack of any size, topping up matching slots first.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    /**
     * A null inventory throws here, while Forge returns the stack unchanged.
     */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        ItemStack remaining = stack;
        for (int i = 0; i < inventory.getSlots() && !remaining.isEmpty(); i++) {
            if (ItemStack.isSameItemSameTags(inventory.getStackInSlot(i), remaining)) remaining = insertSplit(inventory, i, remaining, simulate);
        }
        for (int i = 0; i < inventory.getSlots() && !remaining.isEmpty(); i++) {
            if (inventory.getStackInSlot(i).isEmpty()) remaining = insertSplit(inventory, i, remaining, simulate);
        }
        return remaining;
    }
    private static ItemStack insertSplit(IItemHandler inventory, int slot, ItemStack stack, boolean simulate) {
        int part = Math.min(stack.getCount(), stack.getMaxStackSize());
        ItemStack left = inventory.insertItem(slot, stack.copyWithCount(part), simulate);
        int rest = stack.getCount() - part + left.getCount();
        return rest <= 0 ? ItemStack.EMPTY : stack.copyWithCount(rest);
    }
}
