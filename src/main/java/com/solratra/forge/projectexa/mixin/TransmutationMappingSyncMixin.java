/*
 * After ProjectE's client handling of EMC sync and fuel mapper sync packets, this calls
 * invalidateKnowledge on an open arcane transmutation tablet's inventory. One injection serves
 * both packet classes, since both share the same handle signature. Nothing happens when there is
 * no player or the player's f_36096_ is some other container.
 */
package com.solratra.forge.projectexa.mixin;

import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;

import moze_intel.projecte.network.packets.to_client.SyncEmcPKT;
import moze_intel.projecte.network.packets.to_client.SyncFuelMapperPKT;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(
        value = {
                SyncEmcPKT.class,
                SyncFuelMapperPKT.class
        },
        remap = false
)
public class TransmutationMappingSyncMixin {

    // TAIL runs this after the packet's own handling, so whatever that handling changed is already
    // in place.
    @Inject(
            method = "handle(Lnet/minecraftforge/network/NetworkEvent$Context;)V",
            at = @At("TAIL")
    )
    private void projectexa$invalidateKnowledge(NetworkEvent.Context context, CallbackInfo ci) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.f_36096_ instanceof ContainerArcaneTransmutationTablet container) {
            container.transmutationInventory.invalidateKnowledge();
        }
    }
}
