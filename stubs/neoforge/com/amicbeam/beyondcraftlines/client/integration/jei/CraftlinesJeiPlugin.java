// Stand-in for Beyond Craftlines' CraftlinesJeiPlugin: opens JEI's recipes for a material.
package com.amicbeam.beyondcraftlines.client.integration.jei;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;

public class CraftlinesJeiPlugin {
    public static boolean showRecipesFor(IStackKey<?> key) { return false; }
}
