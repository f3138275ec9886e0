// Stand-in for Minecraft's ArrowItem: an arrow; without enchantments none is infinite.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class ArrowItem extends Item {
    public ArrowItem(Item.Properties properties) { super(properties); }
    public boolean isInfinite(ItemStack ammo, ItemStack bow, LivingEntity livingEntity) { return false; }
}
