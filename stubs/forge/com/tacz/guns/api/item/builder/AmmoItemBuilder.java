// Stand-in for TACZ's AmmoItemBuilder: makes an ammo stack with its ammo id in the NBT.
package com.tacz.guns.api.item.builder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class AmmoItemBuilder {
    private final CompoundTag tag = new CompoundTag();
    public static AmmoItemBuilder create() { return new AmmoItemBuilder(); }
    public AmmoItemBuilder setId(ResourceLocation id) { tag.putString("AmmoId", id.toString()); return this; }
    public ItemStack build() { ItemStack ammo = new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation("tacz", "ammo"))); if (!ammo.isEmpty()) ammo.setTag(tag); return ammo; }
}
