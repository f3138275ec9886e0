// Stand-in for Minecraft's Item: an item type with its stack size; its stacks shine when enchanted.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final int maxStackSize;
    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }
    @Override public Item asItem() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        int maxStackSize = 64;
        public Properties stacksTo(int max) { maxStackSize = max; return this; }
    }
    /**
     * Always 0, since Properties here has no durability; Minecraft returns the durability set in
     * the properties.
     */
    public int getMaxDamage() { return 0; }
    public boolean m_41472_() { return false; }
    public boolean m_5812_(ItemStack stack) { return stack.m_41793_(); }
    public net.minecraft.world.InteractionResultHolder<ItemStack> use(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) { return net.minecraft.world.InteractionResultHolder.pass(player.m_21120_(hand)); }
}
