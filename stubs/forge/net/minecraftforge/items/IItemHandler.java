// Stand-in for Forge's IItemHandler: slotted item storage.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/**
 * Forge's interface also declares isItemValid.
 */
public interface IItemHandler {
    int getSlots();
    ItemStack getStackInSlot(int slot);
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
    ItemStack extractItem(int slot, int amount, boolean simulate);
    int getSlotLimit(int slot);
}
