// Stand-in for TACZ's IAmmo: an ammo item that knows which guns it feeds.
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAmmo {
    boolean isAmmoOfGun(ItemStack gun, ItemStack ammo);
    ResourceLocation getAmmoId(ItemStack ammo);
}
