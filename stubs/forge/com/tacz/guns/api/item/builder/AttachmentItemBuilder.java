// Stand-in for TACZ's AttachmentItemBuilder: makes an attachment stack with its attachment id in the NBT.
package com.tacz.guns.api.item.builder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class AttachmentItemBuilder {
    private final CompoundTag tag = new CompoundTag();
    public static AttachmentItemBuilder create() { return new AttachmentItemBuilder(); }
    public AttachmentItemBuilder setId(ResourceLocation id) { tag.putString("AttachmentId", id.toString()); return this; }
    public ItemStack build() { ItemStack attachment = new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation("tacz", "attachment"))); if (!attachment.isEmpty()) attachment.setTag(tag); return attachment; }
}
