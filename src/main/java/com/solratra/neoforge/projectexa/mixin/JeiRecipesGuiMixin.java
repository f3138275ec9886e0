/*
 * Lets JEI's recipe screen use a virtual arcane transfer screen as its parent container when no
 * real container screen is open and the local player has tablet access. The menu query and the
 * screen query both use the same cached context. That context is rebuilt when it no longer matches
 * the player and dropped when tablet access is lost.
 */
package com.solratra.neoforge.projectexa.mixin;

import com.solratra.neoforge.projectexa.integrations.jei.JeiArcaneTransferScreen;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "mezz.jei.gui.recipes.RecipesGui", remap = false)
public class JeiRecipesGuiMixin {
    /**
     * This is the recipe GUI's parent screen. When it is null, the currently displayed screen is
     * checked instead.
     */
    @Shadow
    @Nullable
    private Screen parentScreen;

    /**
     * One cached context is kept per recipe GUI instance and is reused while isFor accepts the
     * current player.
     */
    @Unique
    @Nullable
    private JeiArcaneTransferScreen projectexa$transferContext;

    @Inject(method = "getParentContainerMenu", at = @At("HEAD"), cancellable = true, remap = false)
    private void projectexa$provideTransferMenu(CallbackInfoReturnable<AbstractContainerMenu> callbackInfo) {
        Screen currentScreen = parentScreen != null ? parentScreen : Minecraft.getInstance().screen;
        // A real container screen keeps JEI's normal result. The return is overridden only when a
        // virtual context exists; otherwise JEI's original method continues.
        if (!(currentScreen instanceof AbstractContainerScreen<?>)) {
            JeiArcaneTransferScreen transferScreen = projectexa$getTransferContext();
            if (transferScreen != null) {
                callbackInfo.setReturnValue(transferScreen.getMenu());
            }
        }
    }

    @Inject(method = "getParentContainerScreen", at = @At("HEAD"), cancellable = true, remap = false)
    private void projectexa$provideTransferScreen(CallbackInfoReturnable<AbstractContainerScreen<?>> callbackInfo) {
        Screen currentScreen = parentScreen != null ? parentScreen : Minecraft.getInstance().screen;
        // This follows the same rule as the menu hook, so the menu and screen JEI receives come
        // from one context object.
        if (!(currentScreen instanceof AbstractContainerScreen<?>)) {
            JeiArcaneTransferScreen transferScreen = projectexa$getTransferContext();
            if (transferScreen != null) {
                callbackInfo.setReturnValue(transferScreen);
            }
        }
    }

    @Unique
    @Nullable
    private JeiArcaneTransferScreen projectexa$getTransferContext() {
        Player player = Minecraft.getInstance().player;
        // Clearing the cache here means a later regain of tablet access builds a fresh context.
        if (!ArcaneTabletAccess.hasTablet(player)) {
            projectexa$transferContext = null;
            return null;
        }
        // The context is rebuilt when none exists or when isFor rejects the current player.
        if (projectexa$transferContext == null || !projectexa$transferContext.isFor(player)) {
            projectexa$transferContext = new JeiArcaneTransferScreen(player);
        }
        return projectexa$transferContext;
    }
}
