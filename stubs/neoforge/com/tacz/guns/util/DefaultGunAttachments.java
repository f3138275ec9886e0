// Stand-in for TACZ's DefaultGunAttachments: the attachments a gun comes with, from its gun index.
package com.tacz.guns.util;

import java.util.Map;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.attachment.AttachmentType;
import net.minecraft.resources.ResourceLocation;

public final class DefaultGunAttachments {
    public static Map<AttachmentType, ResourceLocation> defaults(ResourceLocation gunId) { return TimelessAPI.getCommonGunIndex(gunId).map(index -> index.getGunData().getBuiltInAttachments()).orElse(Map.of()); }
}
