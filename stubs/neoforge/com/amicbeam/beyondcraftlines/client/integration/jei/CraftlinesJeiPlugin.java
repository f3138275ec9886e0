// Stand-in for Beyond Craftlines' CraftlinesJeiPlugin: its JEI plugin; opens JEI's recipes for a material while JEI runs.
package com.amicbeam.beyondcraftlines.client.integration.jei;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.ResourceLocation;

@JeiPlugin
public class CraftlinesJeiPlugin implements IModPlugin {
    private static IJeiRuntime runtime;
    @Override public ResourceLocation getPluginUid() { return ResourceLocation.fromNamespaceAndPath("beyond_craftlines", "jei"); }
    @Override public void onRuntimeAvailable(IJeiRuntime jeiRuntime) { runtime = jeiRuntime; }
    @Override public void onRuntimeUnavailable() { runtime = null; }
    public static boolean showRecipesFor(IStackKey<?> key) {
        if (runtime == null || !(key instanceof ItemStackKey item)) return false;
        runtime.getRecipesGui().show(runtime.getJeiHelpers().getFocusFactory().createFocus(RecipeIngredientRole.OUTPUT, VanillaTypes.ITEM_STACK, item.getReadOnlyStack()));
        return true;
    }
}
