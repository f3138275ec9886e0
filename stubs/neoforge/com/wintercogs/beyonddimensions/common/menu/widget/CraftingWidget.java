// Stand-in for Beyond Dimensions' CraftingWidget: the terminal's crafting grid over network storage; a recipe fill puts the grid back into storage and takes each input from storage.
package com.wintercogs.beyonddimensions.common.menu.widget;

import com.wintercogs.beyonddimensions.api.storage.handler.IStackHandler;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CraftingWidget {
    private final List<Slot> inputSlots;
    private final IStackHandler storage;
    private final int resultSlot;
    public CraftingWidget(List<Slot> inputSlots, IStackHandler storage, int resultSlot) { this.inputSlots = inputSlots; this.storage = storage; this.resultSlot = resultSlot; }
    public List<Slot> inputSlots() { return inputSlots; }
    public IStackHandler storage() { return storage; }
    public int resultSlot() { return resultSlot; }
    public boolean isResultSlot(int slot) { return slot == resultSlot; }
    public void consumeIngredients(Runnable change) { change.run(); }
    public void fill(List<List<ItemStack>> inputs, int batches) {
        for (Slot slot : inputSlots) if (slot.hasItem()) { storage.insert(new ItemStackKey(slot.getItem()), slot.getItem().getCount(), false); slot.set(ItemStack.EMPTY); }
        for (int i = 0; i < inputs.size() && i < inputSlots.size(); i++) {
            for (ItemStack wanted : inputs.get(i)) {
                long got = storage.extract(new ItemStackKey(wanted), Math.min(batches, wanted.getMaxStackSize()), false, false).amount();
                if (got > 0) { inputSlots.get(i).set(wanted.copyWithCount((int) got)); break; }
            }
        }
    }
    public static void returnStack(Player player, IStackHandler storage, ItemStack stack, boolean toStorage) {
        long rest = toStorage ? storage.insert(new ItemStackKey(stack), stack.getCount(), false).amount() : stack.getCount();
        if (rest > 0) player.getInventory().placeItemBackInInventory(stack.copyWithCount((int) rest));
    }
}
