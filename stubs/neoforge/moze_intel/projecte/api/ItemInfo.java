// Stand-in for ProjectE's ItemInfo: one item with its components, compared by item and components.
package moze_intel.projecte.api;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemInfo {
    private final ItemStack stack;
    private ItemInfo(ItemStack stack) { this.stack = stack.copyWithCount(1); }
    public static ItemInfo fromStack(ItemStack stack) { return new ItemInfo(stack); }
    public ItemStack createStack() { return stack.copy(); }
    public Holder<Item> getItem() { return Holder.direct(stack.getItem()); }
    public boolean hasModifiedComponents() { return !ItemStack.isSameItemSameComponents(stack, new ItemStack(stack.getItem())); }
    public <T> T getOrNull(DataComponentType<? extends T> type) { return stack.get(type); }
    @Override public boolean equals(Object o) { return o instanceof ItemInfo other && ItemStack.isSameItemSameComponents(stack, other.stack); }
    /**
     * Hashes by item alone, while ProjectE's ItemInfo hashes its item and component patch
     * together.
     */
    @Override public int hashCode() { return stack.getItem().hashCode(); }
}
