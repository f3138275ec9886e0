// Stand-in for Minecraft's AbstractContainerMenu: an open menu with its slots and carried stack.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final int f_38840_;
    public final NonNullList<Slot> slots = NonNullList.create();
    public final NonNullList<Slot> f_38839_ = slots;
    private ItemStack carried = ItemStack.EMPTY;
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.containerId = containerId; this.f_38840_ = containerId; }
    protected Slot addSlot(Slot slot) { slot.index = slot.f_40219_ = slots.size(); slots.add(slot); return slot; }
    protected Slot m_38897_(Slot slot) { return addSlot(slot); }
    public abstract boolean m_6875_(Player player);
    public boolean stillValid(Player player) { return m_6875_(player); }
    public void broadcastChanges() {}
    public void m_38946_() { broadcastChanges(); }
    public ItemStack getCarried() { return carried; }
    public ItemStack m_142621_() { return getCarried(); }
    public void setCarried(ItemStack stack) { carried = stack; }
    public void m_142503_(ItemStack stack) { setCarried(stack); }
    public ItemStack m_7648_(Player player, int index) { return ItemStack.EMPTY; }
    public void m_6877_(Player player) {}
    public void m_6199_(Container container) {}
    public void m_7511_(int id, int value) {}
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) { boolean moved = false; for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) { Slot slot = slots.get(i); ItemStack in = slot.getItem(); if (in.isEmpty()) { slot.set(stack.copy()); stack.shrink(stack.getCount()); moved = true; } else if (ItemStack.isSameItemSameTags(in, stack)) { int n = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount()); if (n > 0) { in.grow(n); stack.shrink(n); moved = true; } } } return moved; }
}
