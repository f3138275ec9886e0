// Stand-in for Forge's PlayerMainInvWrapper: the 36 main slots of a player inventory as an item handler.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class PlayerMainInvWrapper extends ItemStackHandler {
    private final Inventory inventory;
    public PlayerMainInvWrapper(Inventory inventory) { super(0); this.inventory = inventory; }
    @Override public int getSlots() { return inventory.items.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return inventory.getItem(slot); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { inventory.setItem(slot, stack); }
    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack current = getStackInSlot(slot);
        if (stack.isEmpty() || !current.isEmpty() && !ItemStack.isSameItemSameTags(current, stack)) return stack;
        int moved = Math.min(stack.getMaxStackSize() - current.getCount(), stack.getCount());
        if (moved <= 0) return stack;
        if (!simulate) setStackInSlot(slot, stack.copyWithCount(current.getCount() + moved));
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack current = getStackInSlot(slot);
        int moved = Math.min(amount, current.getCount());
        if (moved <= 0) return ItemStack.EMPTY;
        if (!simulate) setStackInSlot(slot, moved == current.getCount() ? ItemStack.EMPTY : current.copyWithCount(current.getCount() - moved));
        return current.copyWithCount(moved);
    }
}
