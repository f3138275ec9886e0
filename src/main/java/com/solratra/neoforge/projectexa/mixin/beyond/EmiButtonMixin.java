/*
 * Makes EMI's recipe fill button ask the terminal's recipe handler again each time it is hovered
 * or clicked, so its enabled state and tooltip follow whether shift is held. While the button is
 * being built, projectexa$track stores the handler, recipe and context in a refresh closure, but
 * only for a NetRecipeHandler on an active terminal. The getTooltip and mouseClicked injections
 * run that closure first. Buttons built in any other case keep a null refresh and behave as
 * before.
 */
package com.solratra.neoforge.projectexa.mixin.beyond;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.wintercogs.beyonddimensions.integration.module.emi.recipe.NetRecipeHandler;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalCrafting;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import dev.emi.emi.api.widget.RecipeFillButtonWidget;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Keeps the fill button's state and tooltip in step with the terminal handler and shift. */
@Mixin(value = RecipeFillButtonWidget.class, remap = false)
abstract class EmiButtonMixin {
    /**
     * Overwritten by the refresh closure with the handler's current canCraft answer.
     */
    @Shadow
    private boolean canFill;

    /**
     * Overwritten by the refresh closure with the handler's current tooltip lines.
     */
    @Shadow
    private List<ClientTooltipComponent> tooltip;

    /**
     * Set at most once, in the constructor, and never cleared; it stays null unless the button was
     * built for an active terminal.
     */
    @Unique
    private Runnable projectexa$refresh;

    @WrapOperation(
            method = "<init>",
            at = @At(
                    value = "INVOKE",
                    target =
                            "Ldev/emi/emi/api/recipe/handler/EmiRecipeHandler;getTooltip(Ldev/emi/emi/api/recipe/EmiRecipe;Ldev/emi/emi/api/recipe/handler/EmiCraftContext;)Ljava/util/List;"))
    private <T extends AbstractContainerMenu> List<ClientTooltipComponent> projectexa$track(
            EmiRecipeHandler<T> handler,
            EmiRecipe recipe,
            EmiCraftContext<T> ctx,
            Operation<List<ClientTooltipComponent>> original) {
        // The active check is made once, with the local player, while the button is built. After
        // that, the closure runs on every hover and click without checking again.
        if (handler instanceof NetRecipeHandler
                && ctx.getScreenHandler() instanceof DimensionsNetMenu menu
                && TerminalCrafting.active(menu, Minecraft.getInstance().player)) {
            // Re-ask the handler with an amount that follows the current shift state.
            this.projectexa$refresh = () -> {
                // Each refresh builds a new context that copies the original but sets the amount:
                // Integer.MAX_VALUE while shift is down, otherwise 1.
                EmiCraftContext<T> context = new EmiCraftContext<>(
                        ctx.getScreen(),
                        ctx.getInventory(),
                        ctx.getType(),
                        ctx.getDestination(),
                        Screen.hasShiftDown() ? Integer.MAX_VALUE : 1);
                this.canFill = handler.canCraft(recipe, context);
                this.tooltip = handler.getTooltip(recipe, context);
            };
        }
        // The constructor still takes its first tooltip from the original call; the first hover
        // replaces it.
        return original.call(handler, recipe, ctx);
    }

    @Inject(method = "getTooltip", at = @At("HEAD"))
    private void projectexa$hover(int x, int y, CallbackInfoReturnable<List<ClientTooltipComponent>> ci) {
        if (projectexa$refresh != null) projectexa$refresh.run();
    }

    /** Refreshes before the click is handled, so it sees the current shift state. */
    @Inject(method = "mouseClicked", at = @At("HEAD"))
    private void projectexa$click(int x, int y, int button, CallbackInfoReturnable<Boolean> ci) {
        if (projectexa$refresh != null) projectexa$refresh.run();
    }
}
