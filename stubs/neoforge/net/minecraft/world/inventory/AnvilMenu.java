// Stand-in for Minecraft's AnvilMenu: an anvil whose result is its first input renamed to the typed name; taking the result uses up the input.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnvilMenu extends AbstractContainerMenu {
    public String itemName;
    private final ResultContainer result = new ResultContainer();
    private final SimpleContainer inputs = new SimpleContainer(2) { @Override public void setChanged() { createResult(); } };
    public AnvilMenu(int containerId, Inventory playerInventory) {
        // The menu type is null here rather than the anvil's, so getType gives null.
        super(null, containerId);
        addSlot(new Slot(inputs, 0, 27, 47));
        addSlot(new Slot(inputs, 1, 76, 47));
        addSlot(new Slot(result, 0, 134, 47) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            // Clears only the first input; Minecraft also takes the player's levels, uses up the
            // second input and may damage the anvil.
            @Override public void onTake(Player player, ItemStack stack) { inputs.setItem(0, ItemStack.EMPTY); inputs.setChanged(); }
        });
    }
    public boolean setItemName(String name) { if (name == null || name.equals(itemName)) return false; itemName = name; createResult(); return true; }
    private void createResult() {
        ItemStack input = inputs.getItem(0), out = input.copy();
        boolean blank = itemName == null || itemName.isBlank();
        if (!blank && !itemName.equals(input.getHoverName().getString())) out.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
        else if (blank && input.has(DataComponents.CUSTOM_NAME)) out.remove(DataComponents.CUSTOM_NAME);
        else out = ItemStack.EMPTY;
        result.setItem(0, out);
    }
    @Override public boolean stillValid(Player player) { return true; }
}
