/*
 * Runs at the start of user input handling in JEI's cheat and focus input handlers and hands the
 * input to JeiEmcInput.handle, along with the handler's focus source, ingredient manager, toggle
 * state and command util. A present Optional from handle becomes the handler's result and skips
 * JEI's own handling; an empty one lets JEI continue. Nothing is intercepted while JEI's cheat
 * items mode is on.
 */
package com.solratra.forge.projectexa.mixin;

import com.solratra.forge.projectexa.integrations.jei.JeiEmcInput;

import java.util.Optional;

import mezz.jei.api.gui.inputs.IJeiUserInput;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.common.config.IClientToggleState;
import mezz.jei.common.input.IInternalKeyMappings;
import mezz.jei.gui.input.CombinedRecipeFocusSource;
import mezz.jei.gui.util.CommandUtil;

import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = {
        "mezz.jei.gui.input.handlers.CheatInputHandler",
        "mezz.jei.gui.input.handlers.FocusInputHandler"
}, remap = false)
public abstract class JeiEmcCheatInputMixin {
    // One mixin applies to both target classes, so each shadowed field must exist with this name
    // and type in both.
    @Shadow
    @Final
    private CombinedRecipeFocusSource focusSource;

    @Shadow
    @Final
    private IIngredientManager ingredientManager;

    @Shadow
    @Final
    private IClientToggleState toggleState;

    @Shadow
    @Final
    private CommandUtil commandUtil;

    // Both descriptors are listed because the UserInput parameter may be either the
    // mezz.jei.gui.input or the mezz.jei.common.input type; @Coerce types it as Object so one
    // handler matches either.
    @Inject(method = {
            "handleUserInput(Lnet/minecraft/client/gui/screens/Screen;Lmezz/jei/gui/input/UserInput;Lmezz/jei/common/input/IInternalKeyMappings;)Ljava/util/Optional;",
            "handleUserInput(Lnet/minecraft/client/gui/screens/Screen;Lmezz/jei/common/input/UserInput;Lmezz/jei/common/input/IInternalKeyMappings;)Ljava/util/Optional;"
    }, at = @At("HEAD"), cancellable = true, remap = false)
    private void projectexa$transmute(Screen screen, @Coerce Object input, IInternalKeyMappings keyBindings,
                                       CallbackInfoReturnable<Optional<?>> callback) {
        // Input that is not an IJeiUserInput is left to JEI, since JeiEmcInput.handle takes only
        // that type.
        if (toggleState.isCheatItemsEnabled() || !(input instanceof IJeiUserInput userInput)) {
            return;
        }

        Optional<?> result = JeiEmcInput.handle(
                this, screen, userInput, keyBindings, focusSource, ingredientManager, toggleState, commandUtil);
        if (result.isPresent()) {
            callback.setReturnValue(result);
        }
    }
}
