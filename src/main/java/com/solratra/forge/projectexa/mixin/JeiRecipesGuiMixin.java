/*
 * Lets JEI's recipe screen fall back to an arcane transfer context when it has no parent container
 * menu or screen of its own. Both wrapped getters call the original first and only use the
 * fallback on null, so a real parent always wins. The fallback is a JeiArcaneTransferScreen cached
 * on each recipes screen. It is built for the current player only while that player has a tablet,
 * and it is rebuilt when it no longer matches that player.
 */
package com.solratra.forge.projectexa.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.solratra.forge.projectexa.integrations.jei.JeiArcaneTransferScreen;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;

@Pseudo
@Mixin(
        targets = "mezz.jei.gui.recipes.RecipesGui",
        remap = false
)
public class JeiRecipesGuiMixin {

    /**
     * Cached fallback context. It is null when the player has no tablet or when no context has
     * been built yet.
     */
    @Unique
    @Nullable
    private JeiArcaneTransferScreen projectexa$transferContext;

    @WrapMethod(
            method = "getParentContainerMenu()Lnet/minecraft/world/inventory/AbstractContainerMenu;",
            remap = false
    )
    @Nullable
    private AbstractContainerMenu projectexa$provideTransferMenu(Operation<AbstractContainerMenu> original) {
        AbstractContainerMenu menu = original.call();
        if (menu != null) {
            return menu;
        }

        JeiArcaneTransferScreen context = projectexa$getTransferContext();
        // With no context the result stays null, as the original returned. Otherwise the context's
        // m_6262_ result is returned as the menu.
        return context == null ? null : context.m_6262_();
    }

    /**
     * require = 0 allows this wrap to be skipped without failing if the target method is absent.
     */
    @WrapMethod(
            method = "getParentContainerScreen()Lnet/minecraft/client/gui/screens/inventory/AbstractContainerScreen;",
            remap = false,
            require = 0
    )
    @Nullable
    private AbstractContainerScreen<?> projectexa$provideTransferScreen(Operation<AbstractContainerScreen<?>> original) {
        AbstractContainerScreen<?> screen = original.call();
        return screen != null ? screen : projectexa$getTransferContext();
    }

    @Unique
    @Nullable
    private JeiArcaneTransferScreen projectexa$getTransferContext() {
        Player player = Minecraft.m_91087_().f_91074_;
        // Losing the tablet clears the cache, so a later call builds a fresh context instead of
        // reusing the old one.
        if (!PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            this.projectexa$transferContext = null;
            return null;
        }

        // A new context is built on first use, or when the cached one is not for the current
        // player.
        if (this.projectexa$transferContext == null || !this.projectexa$transferContext.isFor(player)) {
            this.projectexa$transferContext = new JeiArcaneTransferScreen(player);
        }

        return this.projectexa$transferContext;
    }
}
