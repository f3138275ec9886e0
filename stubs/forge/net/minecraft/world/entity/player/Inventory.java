// Stand-in for Minecraft's Inventory: 36 main slots (0-8 hotbar), 4 armor slots and the offhand.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public final Player f_35978_;
    public Inventory(Player player) { this.player = this.f_35978_ = player; }
    private NonNullList<ItemStack> part(int[] slot) { for (NonNullList<ItemStack> c : compartments) { if (slot[0] < c.size()) return c; slot[0] -= c.size(); } return null; }
    @Override public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }
    @Override public ItemStack getItem(int slot) { int[] s = {slot}; NonNullList<ItemStack> c = part(s); return c == null ? ItemStack.EMPTY : c.get(s[0]); }
    public ItemStack m_8020_(int slot) { return getItem(slot); }
    @Override public void setItem(int slot, ItemStack stack) { int[] s = {slot}; NonNullList<ItemStack> c = part(s); if (c != null) c.set(s[0], stack); }
    public void m_6596_() { setChanged(); }
    public int f_35977_;
    public ItemStack m_36056_() { return getItem(f_35977_); }
    public int m_36030_(ItemStack stack) { for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty() && ItemStack.isSameItemSameTags(items.get(i), stack)) return i; return -1; }
    /**
     * With no empty hotbar slot this returns the selected slot, skipping Minecraft's second pass
     * for an unenchanted item.
     */
    public int m_36065_() { for (int i = 0; i < 9; i++) { int slot = (f_35977_ + i) % 9; if (items.get(slot).isEmpty()) return slot; } return f_35977_; }
}
