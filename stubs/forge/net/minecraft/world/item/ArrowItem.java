// Stand-in for Minecraft's ArrowItem: an arrow, free from a bow with Infinity.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;

public class ArrowItem extends Item {
    public ArrowItem(Item.Properties properties) { super(properties); }
    public boolean isInfinite(ItemStack stack, ItemStack bow, Player player) { return getClass() == ArrowItem.class && bow.hasTag() && bow.getTag().m_128437_("Enchantments", Tag.TAG_COMPOUND).stream().anyMatch(e -> e instanceof CompoundTag c && c.getString("id").equals("minecraft:infinity")); }
}
