// Stand-in for Jade's BlockAccessor: the block under the crosshair.
package snownee.jade.api;

import net.minecraft.world.item.ItemStack;

public interface BlockAccessor {
    ItemStack getPickedResult();
}
