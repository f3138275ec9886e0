// Stand-in for Forge's InvWrapper: a container's slots as an item handler.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Forge's wrapper uses the container's max stack size and canPlaceItem, and this one uses neither.
 */
public class InvWrapper extends ItemStackHandler {
    private final Container inv;
    public InvWrapper(Container inv) { super(0); this.inv = inv; }
    @Override public int getSlots() { return inv.getContainerSize(); }
    @Override public ItemStack getStackInSlot(int slot) { return inv.getItem(slot); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { inv.setItem(slot, stack); inv.setChanged(); }
}
