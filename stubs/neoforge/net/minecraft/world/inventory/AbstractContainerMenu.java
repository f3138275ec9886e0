// Stand-in for Minecraft's AbstractContainerMenu: an open menu with its type and container id.
package net.minecraft.world.inventory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }
    public abstract boolean stillValid(Player player);
    public net.minecraft.world.item.ItemStack quickMoveStack(Player player, int index) { return net.minecraft.world.item.ItemStack.EMPTY; }
    public final NonNullList<Slot> slots = NonNullList.create();
    private final Map<Integer, Integer> data = new HashMap<>();
    private ItemStack carried = ItemStack.EMPTY;
    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public void setData(int id, int value) { data.put(id, value); }
    public void broadcastChanges() {}
    public void removed(Player player) { if (!carried.isEmpty()) player.getInventory().placeItemBackInInventory(carried); carried = ItemStack.EMPTY; }
}
