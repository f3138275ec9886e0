// Stand-in for Minecraft's EnchantmentHelper: reads enchantment levels from a stack's tag.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int getTagEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        if (stack.isEmpty() || stack.getTag() == null) return 0;
        String id = String.valueOf(BuiltInRegistries.ENCHANTMENT.getKey(enchantment));
        ListTag list = stack.getTag().m_128437_("Enchantments", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            // Ids are matched as plain strings here; Minecraft parses the stored id, so one
            // without its namespace still matches.
            if (e.getString("id").equals(id)) return Math.max(0, Math.min(255, e.m_128451_("lvl")));
        }
        return 0;
    }
}
