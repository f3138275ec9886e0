// Stand-in for Beyond Dimensions' StorageWorkbenchTypes: ids of the terminal's workbenches.
package com.wintercogs.beyonddimensions.api.menu.workbench;

import net.minecraft.resources.ResourceLocation;

public final class StorageWorkbenchTypes {
    public static final ResourceLocation CRAFTING = ResourceLocation.fromNamespaceAndPath("beyonddimensions", "crafting");
}
