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
}
