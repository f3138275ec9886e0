// Stand-in for NeoForge's PlayerMainInvWrapper: the 36 main slots of a player's inventory as an item handler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class PlayerMainInvWrapper implements IItemHandlerModifiable {
    private final Inventory inventory;
    public PlayerMainInvWrapper(Inventory inventory) { this.inventory = inventory; }
    @Override public int getSlots() { return inventory.items.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return inventory.getItem(slot); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { inventory.setItem(slot, stack); }
}
