// Stand-in for TACZ's AmmoItemBuilder: builds an ammo stack with its ammo id.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.init.ModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class AmmoItemBuilder {
    private ResourceLocation id;
    public static AmmoItemBuilder create() { return new AmmoItemBuilder(); }
    public AmmoItemBuilder setId(ResourceLocation id) { this.id = id; return this; }
    public ItemStack build() { CompoundTag tag = new CompoundTag(); tag.putString("AmmoId", id.toString()); ItemStack stack = new ItemStack(ModItems.AMMO.get()); stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag)); return stack; }
}
