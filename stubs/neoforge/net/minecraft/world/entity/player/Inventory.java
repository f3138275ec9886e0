// Stand-in for Minecraft's Inventory: 36 main slots, 4 armor slots and the offhand.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.PlayerMainInvWrapper;

public class Inventory implements Container {
    public final Player player;
    public int selected;
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);

    public Inventory(Player player) {
        this.player = player;
    }

    @Override public int getContainerSize() { return 41; }
    @Override public ItemStack getItem(int slot) { for (NonNullList<ItemStack> c : compartments) { if (slot < c.size()) return c.get(slot); slot -= c.size(); } return ItemStack.EMPTY; }
    @Override public void setItem(int slot, ItemStack stack) { for (NonNullList<ItemStack> c : compartments) { if (slot < c.size()) { c.set(slot, stack); return; } slot -= c.size(); } }
    public ItemStack getSelected() { return items.get(selected); }
    public int findSlotMatchingItem(ItemStack stack) { for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty() && ItemStack.isSameItemSameComponents(items.get(i), stack)) return i; return -1; }
    /**
     * When all nine hotbar slots are full, this returns the selected slot, while Minecraft first
     * looks for a slot without enchantments.
     */
    public int getSuitableHotbarSlot() { for (int i = 0; i < 9; i++) if (items.get((selected + i) % 9).isEmpty()) return (selected + i) % 9; return selected; }
    public void placeItemBackInInventory(ItemStack stack) { ItemStack rest = ItemHandlerHelper.insertItemStacked(new PlayerMainInvWrapper(this), stack, false); if (!rest.isEmpty()) player.drop(rest, false); }
}
