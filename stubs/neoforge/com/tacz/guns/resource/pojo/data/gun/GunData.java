// Stand-in for TACZ's GunData: a gun's fire modes, built-in attachments and ammo.
package com.tacz.guns.resource.pojo.data.gun;

import java.util.List;
import java.util.Map;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.gun.FireMode;
import net.minecraft.resources.ResourceLocation;

public class GunData {
    private final List<FireMode> fireModeSet;
    private final Map<AttachmentType, ResourceLocation> builtInAttachments;
    private final ResourceLocation ammoId;
    public GunData(List<FireMode> fireModeSet, Map<AttachmentType, ResourceLocation> builtInAttachments, ResourceLocation ammoId) { this.fireModeSet = fireModeSet; this.builtInAttachments = builtInAttachments; this.ammoId = ammoId; }
    public List<FireMode> getFireModeSet() { return fireModeSet; }
    public Map<AttachmentType, ResourceLocation> getBuiltInAttachments() { return builtInAttachments; }
    public ResourceLocation getAmmoId() { return ammoId; }
}
