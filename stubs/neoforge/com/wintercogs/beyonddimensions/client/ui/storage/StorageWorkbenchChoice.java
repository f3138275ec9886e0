// Stand-in for Beyond Dimensions' StorageWorkbenchChoice: which workbench panel the terminal screen shows.
package com.wintercogs.beyonddimensions.client.ui.storage;

import net.minecraft.resources.ResourceLocation;

public final class StorageWorkbenchChoice {
    public static void reveal(ResourceLocation type) {}
}
