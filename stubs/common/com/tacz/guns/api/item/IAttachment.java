// Stand-in for TACZ's IAttachment: an attachment item; its attachment id is kept in the stack's data.
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAttachment {
    ResourceLocation getAttachmentId(ItemStack attachment);
}
