// Stand-in for TACZ's TimelessAPI: the loaded gun packs' gun indexes by gun id.
package com.tacz.guns.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.tacz.guns.resource.index.CommonGunIndex;
import net.minecraft.resources.ResourceLocation;

public final class TimelessAPI {
    public static final Map<ResourceLocation, CommonGunIndex> GUN_INDEX = new HashMap<>();
    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) { return Optional.ofNullable(GUN_INDEX.get(gunId)); }
}
