// Stand-in for TACZ's IAmmo: an ammo item that knows which guns take it.
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAmmo {
    ResourceLocation getAmmoId(ItemStack ammo);
    boolean isAmmoOfGun(ItemStack gun, ItemStack ammo);
}
