// Stand-in for TACZ's GunItemBuilder: builds a gun stack with its gun id, fire mode and virtual attachments.
package com.tacz.guns.api.item.builder;

import java.util.EnumMap;
import java.util.Map;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.init.ModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class GunItemBuilder {
    private ResourceLocation id;
    private FireMode fireMode = FireMode.UNKNOWN;
    private final Map<AttachmentType, ResourceLocation> virtualAttachments = new EnumMap<>(AttachmentType.class);
    public static GunItemBuilder create() { return new GunItemBuilder(); }
    public GunItemBuilder setId(ResourceLocation id) { this.id = id; return this; }
    public GunItemBuilder setFireMode(FireMode fireMode) { this.fireMode = fireMode; return this; }
    public GunItemBuilder putAllVirtualAttachment(Map<AttachmentType, ResourceLocation> attachments) { virtualAttachments.putAll(attachments); return this; }
    public ItemStack build() {
        CompoundTag tag = new CompoundTag();
        tag.putString("GunId", id.toString());
        tag.putString("GunFireMode", fireMode.name());
        virtualAttachments.forEach((type, attachment) -> tag.putString("VirtualAttachment" + type.name(), attachment.toString()));
        ItemStack stack = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }
}
