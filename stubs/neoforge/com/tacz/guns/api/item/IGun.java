// Stand-in for TACZ's IGun: a gun item; its gun id is kept in the stack's data.
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    ResourceLocation getGunId(ItemStack gun);
    boolean useDummyAmmo(ItemStack gun);
}
