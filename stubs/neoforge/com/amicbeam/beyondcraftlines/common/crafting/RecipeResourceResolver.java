// Stand-in for Beyond Craftlines' RecipeResourceResolver: the resolution key of a material, its item id.
package com.amicbeam.beyondcraftlines.common.crafting;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import net.minecraft.core.registries.BuiltInRegistries;

public final class RecipeResourceResolver {
    public static String resolutionKey(IStackKey<?> key) { return key instanceof ItemStackKey item ? BuiltInRegistries.ITEM.getKey(item.getReadOnlyStack().getItem()).toString() : String.valueOf(key); }
}
