/*
 * Brackets the rendering of slots at negative x with begin and end calls on the arcane
 * transmutation tablet screen, so its side-panel slots get that screen's panel rendering. Both
 * hooks use the same test, so each begin call is paired with an end call for the same slot.
 */
package com.solratra.neoforge.projectexa.mixin;

import com.solratra.neoforge.projectexa.gui.GUIArcaneTransmutationTablet;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractContainerScreen.class, remap = false)
public abstract class ArcaneStationSlotAnimationMixin {
    @Inject(method = "renderSlot", at = @At("HEAD"))
    private void projectexa$beginSideSlot(GuiGraphics graphics, Slot slot, CallbackInfo callbackInfo) {
        // The cast to Object is needed because the mixin class is not a subtype of the tablet
        // screen at compile time. Other container screens are skipped.
        if (slot.x < 0 && (Object) this instanceof GUIArcaneTransmutationTablet screen) {
            screen.beginStationPanelRender(graphics);
        }
    }

    @Inject(method = "renderSlot", at = @At("RETURN"))
    private void projectexa$endSideSlot(GuiGraphics graphics, Slot slot, CallbackInfo callbackInfo) {
        if (slot.x < 0 && (Object) this instanceof GUIArcaneTransmutationTablet screen) {
            screen.endStationPanelRender(graphics);
        }
    }
}
