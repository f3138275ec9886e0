// Stand-in for Minecraft's ItemStack: an item with a count and an NBT tag.
package net.minecraft.world.item;
import net.minecraft.network.chat.Component;

import java.util.Objects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null);
    public static final ItemStack f_41583_ = EMPTY;
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = BuiltInRegistries.ITEM.get(new ResourceLocation(nbt.getString("id")));
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, nbt.m_128451_("Count"));
        if (nbt.contains("tag", Tag.TAG_COMPOUND)) stack.tag = nbt.getCompound("tag").copy();
        return stack;
    }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public boolean m_41619_() { return isEmpty(); }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Item m_41720_() { return getItem(); }
    public boolean is(Item other) { return getItem() == other; }
    public boolean m_150930_(Item other) { return is(other); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public int m_41613_() { return getCount(); }
    public void grow(int amount) { count += amount; }
    public void m_41769_(int amount) { grow(amount); }
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }
    public int m_41741_() { return getMaxStackSize(); }
    public CompoundTag getTag() { return tag; }
    public CompoundTag m_41783_() { return getTag(); }
    public boolean hasTag() { return !isEmpty() && tag != null && !tag.isEmpty(); }
    public CompoundTag getOrCreateTag() { if (tag == null) tag = new CompoundTag(); return tag; }
    public void setTag(CompoundTag tag) { this.tag = tag; }
    public void m_41751_(CompoundTag tag) { setTag(tag); }
    public ItemStack copy() { if (isEmpty()) return EMPTY; ItemStack s = new ItemStack(item, count); if (tag != null) s.tag = tag.copy(); return s; }
    public ItemStack m_41777_() { return copy(); }
    public ItemStack copyWithCount(int count) { if (isEmpty()) return EMPTY; ItemStack s = copy(); s.count = count; return s; }
    public ItemStack m_255036_(int count) { return copyWithCount(count); }
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) { return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || Objects.equals(a.tag, b.tag)); }
    public static boolean m_150942_(ItemStack a, ItemStack b) { return isSameItemSameTags(a, b); }
    public static boolean m_41728_(ItemStack a, ItemStack b) { return a.isEmpty() && b.isEmpty() || a.getCount() == b.getCount() && isSameItemSameTags(a, b); }
    public void enchant(Enchantment enchantment, int level) {
        if (!getOrCreateTag().contains("Enchantments", Tag.TAG_LIST)) tag.put("Enchantments", new ListTag());
        CompoundTag e = new CompoundTag();
        e.putString("id", String.valueOf(BuiltInRegistries.ENCHANTMENT.getKey(enchantment)));
        e.putShort("lvl", (short) level);
        tag.m_128437_("Enchantments", Tag.TAG_COMPOUND).add(e);
    }
    /**
     * Adds the tag to the text, where Minecraft prints only the count and the item.
     */
    @Override public String toString() { return getCount() + " " + getItem() + (hasTag() ? " " + tag : ""); }
    /**
     * Takes the stored name as plain text and falls back to the registry key; Minecraft reads the
     * name as JSON text and falls back to the item's description.
     */
    public Component m_41786_() { return hasTag() && tag.contains("display", Tag.TAG_COMPOUND) ? Component.m_237113_(tag.getCompound("display").getString("Name")) : Component.translatable(String.valueOf(getItem())); }
    public void shrink(int amount) { count -= amount; }
    public void m_41774_(int amount) { shrink(amount); }
    /**
     * Always true; Forge compares the stacks' capability data here.
     */
    public boolean areCapsCompatible(ItemStack other) { return true; }
    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> cap) { return item instanceof net.minecraftforge.common.capabilities.ICapabilityProvider provider ? provider.getCapability(cap) : net.minecraftforge.common.util.LazyOptional.empty(); }
    public boolean m_41763_() { return getItem().getMaxDamage() > 0; }
    public int m_41773_() { return hasTag() ? tag.m_128451_("Damage") : 0; }
    public boolean m_41793_() { return hasTag() && tag.contains("Enchantments", Tag.TAG_LIST) && !tag.m_128437_("Enchantments", Tag.TAG_COMPOUND).isEmpty(); }
    public boolean m_41790_() { return getItem().m_5812_(this); }
    public boolean m_41788_() { return hasTag() && tag.contains("display", Tag.TAG_COMPOUND) && tag.getCompound("display").contains("Name", Tag.TAG_STRING); }
    /**
     * Always empty; Minecraft asks the item for its tooltip image.
     */
    public java.util.Optional<net.minecraft.world.inventory.tooltip.TooltipComponent> m_150921_() { return java.util.Optional.empty(); }
}
