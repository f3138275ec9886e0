// Stand-in for TACZ's AttachmentItem: the attachment item; the attachment id is the AttachmentId tag of its custom data.
package com.tacz.guns.item;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.item.IAttachment;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class AttachmentItem extends Item implements IAttachment {
    public AttachmentItem() { super(new Item.Properties()); }
    @Override public ResourceLocation getAttachmentId(ItemStack attachment) { String id = attachment.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("AttachmentId"); return id.isEmpty() ? DefaultAssets.EMPTY_ATTACHMENT_ID : ResourceLocation.parse(id); }
}
