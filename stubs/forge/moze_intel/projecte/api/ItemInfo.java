// Stand-in for ProjectE's ItemInfo: one item with its NBT, compared by item and NBT.
package moze_intel.projecte.api;

import java.util.Objects;

import moze_intel.projecte.api.nss.NSSItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemInfo {
    private final Item item;
    private final CompoundTag nbt;
    private ItemInfo(Item item, CompoundTag nbt) { this.item = item; this.nbt = nbt == null || nbt.isEmpty() ? null : nbt.copy(); }
    public static ItemInfo fromStack(ItemStack stack) { return new ItemInfo(stack.getItem(), stack.getTag()); }
    public static ItemInfo fromItem(Item item, CompoundTag nbt) { return new ItemInfo(item, nbt); }
    public static ItemInfo fromNSS(NSSItem nss) { Item item = BuiltInRegistries.ITEM.get(nss.getResourceLocation()); return item == null ? null : new ItemInfo(item, nss.getNBT()); }
    public Item getItem() { return item; }
    public CompoundTag getNBT() { return nbt; }
    public boolean is(net.minecraft.tags.TagKey<Item> tag) { return tag.items().contains(item); }
    public boolean hasNBT() { return nbt != null; }
    public ItemStack createStack() { ItemStack stack = new ItemStack(item); if (nbt != null) stack.setTag(nbt.copy()); return stack; }
    @Override public boolean equals(Object o) { return o instanceof ItemInfo other && item == other.item && Objects.equals(nbt, other.nbt); }
    @Override public int hashCode() { return Objects.hash(item, nbt); }
}
