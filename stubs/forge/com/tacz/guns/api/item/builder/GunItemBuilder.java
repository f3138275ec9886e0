// Stand-in for TACZ's GunItemBuilder: makes a gun stack with its id, fire mode and ammo in the NBT.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.api.item.gun.FireMode;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class GunItemBuilder {
    private final CompoundTag tag = new CompoundTag();
    public static GunItemBuilder create() { return new GunItemBuilder(); }
    public GunItemBuilder setId(ResourceLocation id) { tag.putString("GunId", id.toString()); return this; }
    public GunItemBuilder setFireMode(FireMode mode) { tag.putString("GunFireMode", mode.name()); return this; }
    public GunItemBuilder setAmmoCount(int count) { tag.putInt("GunCurrentAmmoCount", count); return this; }
    public GunItemBuilder setAmmoInBarrel(boolean inBarrel) { tag.putBoolean("HasBulletInBarrel", inBarrel); return this; }
    public ItemStack build() { ItemStack gun = new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation("tacz", "modern_kinetic_gun"))); if (!gun.isEmpty()) gun.setTag(tag); return gun; }
}
