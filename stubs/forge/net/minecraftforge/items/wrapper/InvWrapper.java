// Stand-in for Forge's InvWrapper: a container's slots as an item handler.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container inv;
    public InvWrapper(Container inv) { this.inv = inv; }
    @Override public int getSlots() { return inv.getContainerSize(); }
    @Override public ItemStack getStackInSlot(int slot) { return inv.getItem(slot); }
    @Override public int getSlotLimit(int slot) { return 64; }
    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack current = inv.getItem(slot);
        if (stack.isEmpty() || !current.isEmpty() && !ItemStack.isSameItemSameTags(current, stack)) return stack;
        int moved = Math.min(Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - current.getCount(), stack.getCount());
        if (moved <= 0) return stack;
        if (!simulate) { inv.setItem(slot, stack.copyWithCount(current.getCount() + moved)); inv.setChanged(); }
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack current = inv.getItem(slot);
        int moved = Math.min(amount, current.getCount());
        if (moved <= 0) return ItemStack.EMPTY;
        if (!simulate) { inv.setItem(slot, moved == current.getCount() ? ItemStack.EMPTY : current.copyWithCount(current.getCount() - moved)); inv.setChanged(); }
        return current.copyWithCount(moved);
    }
}
