/*
 * Wraps the IRecipeTransferError.getType call inside the drawing methods of JEI's recipe transfer
 * button and its controller. A Status from ArcaneCraftingTransferSupport reports COSMETIC there in
 * place of its own type, and every other error keeps whatever the original call returns.
 */
package com.solratra.forge.projectexa.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.solratra.forge.projectexa.integrations.jei.ArcaneCraftingTransferSupport;

import mezz.jei.api.recipe.transfer.IRecipeTransferError;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = {
        "mezz.jei.gui.recipes.RecipeTransferButton",
        "mezz.jei.gui.recipes.RecipeTransferButtonController"
}, remap = false)
public abstract class ArcaneTransferButtonHighlightMixin {
    // With require = 0, a listed method or call site that is absent from either target class
    // causes no failure.
    @WrapOperation(
            method = {
                    "draw(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
                    "drawExtras(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/renderer/Rect2i;IIF)V"
            },
            at = @At(value = "INVOKE", target = "Lmezz/jei/api/recipe/transfer/IRecipeTransferError;getType()Lmezz/jei/api/recipe/transfer/IRecipeTransferError$Type;"),
            require = 0,
            remap = false)
    private IRecipeTransferError.Type projectexa$renderNormalButtonAppearance(IRecipeTransferError error,
                                                                              Operation<IRecipeTransferError.Type> original) {
        if (error instanceof ArcaneCraftingTransferSupport.Status) {
            return IRecipeTransferError.Type.COSMETIC;
        }
        return original.call(error);
    }
}
