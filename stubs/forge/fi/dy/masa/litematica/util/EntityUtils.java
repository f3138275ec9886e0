// Stand-in for Litematica's EntityUtils: which hand holds an item.
package fi.dy.masa.litematica.util;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class EntityUtils {
    public static InteractionHand getUsedHandForItem(Player player, ItemStack stack) {
        for (InteractionHand hand : InteractionHand.values()) if (ItemStack.isSameItemSameTags(player.m_21120_(hand), stack)) return hand;
        return null;
    }
}
