// Stand-in for ProjectE's ItemHelper: tells whether a stack can take durability back.
package moze_intel.projecte.utils;

import net.minecraft.world.item.ItemStack;

public final class ItemHelper {
    public static boolean isRepairableDamagedItem(ItemStack stack) { return stack.isDamageableItem() && stack.getDamageValue() > 0; }
}
