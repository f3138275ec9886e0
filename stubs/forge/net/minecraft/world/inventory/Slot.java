// Stand-in for Minecraft's Slot: one slot of a container shown in a menu.
package net.minecraft.world.inventory;
import net.minecraft.world.entity.player.Player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    private final int slot;
    public final int f_40220_;
    public final int f_40221_;
    public int f_40219_;
    public Slot(Container container, int slot, int x, int y) { this.f_40218_ = container; this.slot = slot; this.f_40220_ = x; this.f_40221_ = y; }
    public ItemStack getItem() { return f_40218_.getItem(slot); }
    public ItemStack m_7993_() { return getItem(); }
    public void set(ItemStack stack) { f_40218_.setItem(slot, stack); f_40218_.setChanged(); }
    public void m_5852_(ItemStack stack) { set(stack); }
    /**
     * Marks the container changed after removing, which Minecraft's Slot.remove leaves out.
     */
    public ItemStack m_6201_(int amount) { ItemStack taken = f_40218_.m_7407_(slot, amount); f_40218_.setChanged(); return taken; }
    public boolean m_6657_() { return !getItem().isEmpty(); }
    public void m_6654_() { f_40218_.setChanged(); }
    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }
    public boolean m_6659_() { return true; }
    public boolean m_8010_(Player player) { return true; }
    public boolean m_5857_(ItemStack stack) { return true; }
}
