// Stand-in for Minecraft's AbstractContainerMenu: an open menu with its type, container id and slots; clicks pick up, place, swap, take a result onto a cursor holding the same item and quick-move as vanilla's do.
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
    /**
     * Sends nothing, unlike Minecraft, which sends changed slots and data to the menu's listeners.
     */
    public void broadcastChanges() {}
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Clicks outside the slots do nothing here, including -999, which in Minecraft drops the
        // carried stack. Of the click types, only PICKUP and QUICK_MOVE have any effect, while
        // Minecraft also handles SWAP, THROW, CLONE, PICKUP_ALL and QUICK_CRAFT.
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        ItemStack in = slot.getItem(), held = getCarried();
        if (type == ClickType.QUICK_MOVE && slot.mayPickup(player)) for (ItemStack moved = quickMoveStack(player, slotId); !moved.isEmpty() && slot.getItem().is(moved.getItem()); moved = quickMoveStack(player, slotId)) {}
        if (type != ClickType.PICKUP) return;
        if (held.isEmpty()) {
            if (in.isEmpty() || !slot.mayPickup(player)) return;
            ItemStack taken = slot.remove(button == 0 ? in.getCount() : (in.getCount() + 1) / 2);
            if (taken.isEmpty()) return;
            setCarried(taken);
            slot.onTake(player, taken);
        } else if (slot.mayPlace(held) && (in.isEmpty() || ItemStack.isSameItemSameComponents(in, held))) {
            int n = Math.min(button == 0 ? held.getCount() : 1, held.getMaxStackSize() - in.getCount());
            slot.set(held.copyWithCount(in.getCount() + n));
            held.shrink(n);
            if (held.isEmpty()) setCarried(ItemStack.EMPTY);
        } else if (slot.mayPlace(held) && slot.mayPickup(player)) {
            slot.set(held);
            setCarried(in);
        } else if (ItemStack.isSameItemSameComponents(in, held) && slot.mayPickup(player) && held.getMaxStackSize() - held.getCount() >= in.getCount()) {
            ItemStack taken = slot.remove(in.getCount());
            held.grow(taken.getCount());
            slot.onTake(player, taken);
        }
    }
    public void removed(Player player) { if (!carried.isEmpty()) player.getInventory().placeItemBackInInventory(carried); carried = ItemStack.EMPTY; }
}
