// Stand-in for Litematica's InventoryUtils: pick-block of a schematic block brings the player's matching stack into the selected hotbar slot.
package fi.dy.masa.litematica.util;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class InventoryUtils {
    public static void schematicWorldPickBlock(ItemStack stack, BlockPos pos, Level schematicWorld, Minecraft mc) {
        Inventory inventory = mc.f_91074_.m_150109_();
        int slot = inventory.m_36030_(stack);
        if (slot >= 0 && slot < 9) inventory.f_35977_ = slot;
        else if (slot >= 9) { ItemStack held = inventory.m_36056_(); inventory.setItem(inventory.f_35977_, inventory.getItem(slot)); inventory.setItem(slot, held); }
    }
}
