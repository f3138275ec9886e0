package com.solratra.forge.projectexa.mixin;

import com.solratra.forge.projectexa.gui.GUIArcaneTransmutationTablet;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every renderSlot call on a GUIArcaneTransmutationTablet for a slot with a negative x is
 * bracketed by begin and endStationPanelRender. Both checks must stay identical so each begin gets
 * its end.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class ArcaneStationSlotAnimationMixin {
    @Inject(method = "renderSlot", at = @At("HEAD"))
    private void projectexa$beginSideSlot(GuiGraphics graphics, Slot slot, CallbackInfo callback) {
        if (slot.f_40220_ < 0 && (Object) this instanceof GUIArcaneTransmutationTablet screen) {
            screen.beginStationPanelRender(graphics);
        }
    }

    @Inject(method = "renderSlot", at = @At("RETURN"))
    private void projectexa$endSideSlot(GuiGraphics graphics, Slot slot, CallbackInfo callback) {
        if (slot.f_40220_ < 0 && (Object) this instanceof GUIArcaneTransmutationTablet screen) {
            screen.endStationPanelRender(graphics);
        }
    }
}
