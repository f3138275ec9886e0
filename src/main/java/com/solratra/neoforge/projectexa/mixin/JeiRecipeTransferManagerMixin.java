/*
 * Wraps JEI's transfer-handler lookup so that menus with no handler get a fallback. Crafting
 * recipes get the universal arcane crafting handler, and smithing recipes get the arcane smithing
 * handler when the local player qualifies. Other supported recipe types get a material-request
 * handler. A handler JEI already found is returned unchanged, and @Pseudo lets the mixin apply
 * only when JEI is present.
 */
package com.solratra.neoforge.projectexa.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.solratra.neoforge.projectexa.integrations.RecipeMaterialRequests;
import com.solratra.neoforge.projectexa.integrations.jei.ArcaneSmithingTransferHandler;
import com.solratra.neoforge.projectexa.integrations.jei.ModRecipeMaterialTransferHandler;
import com.solratra.neoforge.projectexa.integrations.jei.UniversalArcaneCraftingRecipeTransferHandler;

import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "mezz.jei.library.recipes.RecipeTransferManager", remap = false)
public class JeiRecipeTransferManagerMixin {
    @WrapMethod(method = "getRecipeTransferHandler")
    private Optional<?> projectexa$fallback(AbstractContainerMenu menu, IRecipeCategory<?> category,
                                            Operation<Optional<?>> original) {
        // JEI's own lookup runs first. The fallbacks are checked in order and the first match
        // wins, so a crafting category never reaches the smithing or material checks.
        Optional<?> result = original.call(menu, category);
        if (result.isEmpty() && category.getRecipeType().equals(RecipeTypes.CRAFTING))
            return Optional.of(UniversalArcaneCraftingRecipeTransferHandler.INSTANCE);
        if (result.isEmpty() && category.getRecipeType().equals(RecipeTypes.SMITHING)
                && ArcaneSmithingTransferHandler.available(Minecraft.getInstance().player))
            return Optional.of(ArcaneSmithingTransferHandler.INSTANCE);
        if (result.isEmpty() && RecipeMaterialRequests.supported(category.getRecipeType().getUid()))
            return Optional.of(new ModRecipeMaterialTransferHandler(category.getRecipeType()));
        return result;
    }
}
