/*
 * Keeps an open arcane transmutation tablet in step with single knowledge changes sent to the
 * client. When the player's f_36096_ is that container, knowledge of the changed item is read
 * before and after the original handler runs. The tablet's inventory is then told whether the item
 * was learned, unlearned or neither. In every other case the original handler simply runs.
 */
package com.solratra.forge.projectexa.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.network.packets.to_client.knowledge.KnowledgeSyncChangePKT;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = KnowledgeSyncChangePKT.class, remap = false)
public class KnowledgeSyncChangePKTMixin {

    @Shadow
    @Final
    private ItemInfo change;

    @WrapMethod(method = "handle(Lnet/minecraftforge/network/NetworkEvent$Context;)V", remap = false)
    private void projectexa$refreshTargets(NetworkEvent.Context context, Operation<Void> original) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        if (player != null && player.f_36096_ instanceof ContainerArcaneTransmutationTablet container) {
            IKnowledgeProvider provider = container.getProvider();
            // This must be read before the original call, because the handler may change the
            // answer.
            boolean previouslyKnown = provider.hasKnowledge(this.change);
            original.call(context);
            boolean known = provider.hasKnowledge(this.change);
            // When the item's status is unchanged, the cached knowledge is still invalidated. For
            // example, known is true both before and after.
            if (previouslyKnown == known) {
                container.transmutationInventory.invalidateKnowledge();
            } else if (known) {
                container.transmutationInventory.itemLearned();
            } else {
                container.transmutationInventory.itemUnlearned();
            }
            // Returning here keeps the original handler from running a second time below.
            return;
        }

        original.call(context);
    }
}
