// Stand-in for RSI's IntegrationResourceKey: identifies a stored resource by kind, id and identity tag.
package com.huanghuang.rsintegration.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public record IntegrationResourceKey(ResourceKind kind, ResourceLocation id, CompoundTag identity) {
    public enum ResourceKind { ITEM, FLUID }
    public static IntegrationResourceKey item(ItemStack stack) { return new IntegrationResourceKey(ResourceKind.ITEM, ForgeRegistries.ITEMS.getKey(stack.getItem()), stack.getTag() == null ? new CompoundTag() : stack.getTag().copy()); }
}
