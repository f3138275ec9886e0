// Stand-in for TACZ's AmmoItem: the ammo item; the ammo id is the AmmoId tag of its custom data and feeds the guns whose data names it.
package com.tacz.guns.item;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class AmmoItem extends Item implements IAmmo {
    public AmmoItem() { super(new Item.Properties()); }
    @Override public ResourceLocation getAmmoId(ItemStack ammo) { String id = ammo.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("AmmoId"); return id.isEmpty() ? DefaultAssets.EMPTY_AMMO_ID : ResourceLocation.parse(id); }
    @Override public boolean isAmmoOfGun(ItemStack gun, ItemStack ammo) { return gun.getItem() instanceof IGun iGun && TimelessAPI.getCommonGunIndex(iGun.getGunId(gun)).map(index -> index.getGunData().getAmmoId().equals(getAmmoId(ammo))).orElse(false); }
}
