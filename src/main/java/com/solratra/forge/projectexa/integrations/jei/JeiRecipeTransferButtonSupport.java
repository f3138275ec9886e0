/*
 * Decides whether a JEI recipe layout's recipe type id is one the transfer button supports, by
 * checking it against per-mod lookups.
 */
package com.solratra.forge.projectexa.integrations.jei;

import mezz.jei.api.gui.IRecipeLayoutDrawable;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

public final class JeiRecipeTransferButtonSupport {
    private JeiRecipeTransferButtonSupport() {
    }

    public static boolean isSupportedRecipe(IRecipeLayoutDrawable<?> recipeLayout) {
        ResourceLocation recipeTypeId = recipeLayout.getRecipeCategory().getRecipeType().getUid();
        // The Goety lookup runs regardless of loaded mods, while each other lookup runs only if
        // ModList reports that mod loaded; evaluation stops at the first match.
        return GoetyJeiRecipeTypes.isSupported(recipeTypeId)
                || (ModList.get().isLoaded("ars_nouveau") && ArsNouveauJeiRecipeTypes.isSupported(recipeTypeId))
                || (ModList.get().isLoaded("botania") && BotaniaJeiRecipeTypes.isSupported(recipeTypeId))
                || (ModList.get().isLoaded("create") && CreateJeiRecipeTypes.isSupported(recipeTypeId));
    }
}
