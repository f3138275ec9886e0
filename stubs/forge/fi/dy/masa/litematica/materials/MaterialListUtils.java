// Stand-in for Litematica's MaterialListUtils: counts how much of each material the player carries.
package fi.dy.masa.litematica.materials;

import java.util.List;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class MaterialListUtils {
    public static void updateAvailableCounts(List<MaterialListEntry> list, Player player) {
        Inventory inventory = player.m_150109_();
        for (MaterialListEntry entry : list) {
            long count = 0;
            for (ItemStack stack : inventory.items) if (ItemStack.isSameItemSameTags(stack, entry.getStack())) count += stack.getCount();
            entry.setCountAvailable(count);
        }
    }
}
