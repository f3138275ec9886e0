// Stand-in for TACZ's AttachmentItemBuilder: builds an attachment stack with its attachment id.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.init.ModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class AttachmentItemBuilder {
    private ResourceLocation id;
    public static AttachmentItemBuilder create() { return new AttachmentItemBuilder(); }
    public AttachmentItemBuilder setId(ResourceLocation id) { this.id = id; return this; }
    public ItemStack build() { CompoundTag tag = new CompoundTag(); tag.putString("AttachmentId", id.toString()); ItemStack stack = new ItemStack(ModItems.ATTACHMENT.get()); stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag)); return stack; }
}
