// Stand-in for Minecraft's Slot: one slot of a container shown in a menu.
package net.minecraft.world.inventory;
import net.minecraft.world.entity.player.Player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    public final Container f_40218_;
    private final int slot;
    public final int f_40220_;
    public final int f_40221_;
    public int f_40219_;
    public Slot(Container container, int slot, int x, int y) { this.container = this.f_40218_ = container; this.slot = slot; this.f_40220_ = x; this.f_40221_ = y; }
    public ItemStack getItem() { return container.getItem(slot); }
    public ItemStack m_7993_() { return getItem(); }
    public void set(ItemStack stack) { container.setItem(slot, stack); container.setChanged(); }
    public void m_5852_(ItemStack stack) { set(stack); }
    public ItemStack m_6201_(int amount) { ItemStack in = getItem(), taken = in.copyWithCount(Math.min(amount, in.getCount())); set(in.getCount() > taken.getCount() ? in.copyWithCount(in.getCount() - taken.getCount()) : ItemStack.EMPTY); return taken; }
    public boolean m_6657_() { return !getItem().isEmpty(); }
    public void m_6654_() { container.setChanged(); }
    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }
    public boolean m_6659_() { return true; }
    public boolean m_8010_(Player player) { return true; }
    public boolean m_5857_(ItemStack stack) { return true; }
}
