// Stand-in for Minecraft's AbstractContainerMenu: an open menu with its type, slots and carried stack; clicks pick up, place and quick-move as vanilla's do.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int f_38840_;
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    private ItemStack carried = ItemStack.EMPTY;
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.f_38840_ = containerId; }
    public MenuType<?> m_6772_() { return menuType; }
    protected Slot m_38897_(Slot slot) { slot.f_40219_ = f_38839_.size(); f_38839_.add(slot); return slot; }
    public abstract boolean m_6875_(Player player);
    public void m_38946_() {}
    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { carried = stack; }
    public ItemStack m_7648_(Player player, int index) { return ItemStack.EMPTY; }
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // A slot id of -999 does nothing here, where Minecraft drops the carried stack.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack in = slot.getItem(), held = m_142621_();
        if (type == ClickType.QUICK_MOVE && slot.m_8010_(player)) for (ItemStack moved = m_7648_(player, slotId); !moved.isEmpty() && slot.getItem().is(moved.getItem()); moved = m_7648_(player, slotId)) {}
        // Swap, clone, throw and pick-all clicks end here with no effect, unlike Minecraft.
        if (type != ClickType.PICKUP) return;
        if (held.isEmpty()) {
            if (in.isEmpty() || !slot.m_8010_(player)) return;
            int n = button == 0 ? in.getCount() : (in.getCount() + 1) / 2;
            ItemStack taken = slot.m_6201_(n);
            if (taken.isEmpty()) return;
            m_142503_(taken);
            slot.m_142406_(player, taken);
        } else if (slot.m_5857_(held) && (in.isEmpty() || ItemStack.isSameItemSameTags(in, held))) {
            int n = Math.min(button == 0 ? held.getCount() : 1, held.getMaxStackSize() - in.getCount());
            slot.set(held.copyWithCount(in.getCount() + n));
            held.shrink(n);
            if (held.isEmpty()) m_142503_(ItemStack.EMPTY);
        } else if (slot.m_5857_(held) && slot.m_8010_(player)) {
            slot.set(held);
            m_142503_(in);
        }
    }
    public void m_6877_(Player player) {}
    public void m_6199_(Container container) {}
    public void m_7511_(int id, int value) {}
    /**
     * One pass fills the first empty slot or merges as met, without mayPlace; Minecraft merges
     * into matching stacks first, then fills a placeable empty slot.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) { boolean moved = false; for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) { Slot slot = f_38839_.get(i); ItemStack in = slot.getItem(); if (in.isEmpty()) { slot.set(stack.copy()); stack.shrink(stack.getCount()); moved = true; } else if (ItemStack.isSameItemSameTags(in, stack)) { int n = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount()); if (n > 0) { in.grow(n); stack.shrink(n); moved = true; } } } return moved; }
}
