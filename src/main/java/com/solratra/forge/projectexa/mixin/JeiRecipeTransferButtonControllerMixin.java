/*
 * Swaps the icon on JEI's recipe transfer button for the Project Exa icon when
 * JeiRecipeTransferButtonSupport accepts the button's recipe layout. Other recipes keep whatever
 * icon JEI chose.
 */
package com.solratra.forge.projectexa.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.solratra.forge.projectexa.gui.ProjectExaTransferIcon;
import com.solratra.forge.projectexa.integrations.jei.JeiRecipeTransferButtonSupport;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.buttons.IButtonState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(targets = "mezz.jei.gui.recipes.RecipeTransferButtonController", remap = false)
public abstract class JeiRecipeTransferButtonControllerMixin {

    /**
     * The recipe layout this button belongs to. It is the value tested below to choose the icon.
     */
    @Shadow(remap = false)
    @Final
    private IRecipeLayoutDrawable<?> recipeLayout;

    @WrapMethod(method = "initState(Lmezz/jei/api/gui/buttons/IButtonState;)V", remap = false)
    private void projectexa$useProjectExaTransferIcon(IButtonState state, Operation<Void> original) {
        // The original runs first, so the icon set below replaces JEI's icon and is not
        // overwritten by it.
        original.call(state);

        if (JeiRecipeTransferButtonSupport.isSupportedRecipe(this.recipeLayout)) {
            state.setIcon(ProjectExaTransferIcon.INSTANCE);
        }
    }
}
