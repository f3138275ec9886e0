/*
 * Intercepts the client's pick-block key and, when canPick allows, sends PacketWorldEmcPick so the
 * server supplies the targeted block's item instead of vanilla picking. onPick finds the block
 * under the crosshair and its clone stack, then passes them to requestPick, which is public so
 * other callers can use it. onPick cancels the event only when requestPick sent a packet;
 * otherwise vanilla handling goes on.
 */
package com.solratra.forge.projectexa.util;

import com.solratra.forge.projectexa.config.JeiEmcClientState;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.packets.to_server.PacketWorldEmcPick;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "projectexa", value = Dist.CLIENT)
public final class WorldEmcPickClient {

    private WorldEmcPickClient() {
    }

    /**
     * Lowest priority lets other listeners run first, and if any cancels the event this handler
     * returns early.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPick(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.isCanceled() || !event.isPickBlock()
            || !canPick(mc)
            || !(mc.f_91077_ instanceof BlockHitResult hit)
            || hit.m_6662_() != HitResult.Type.BLOCK) {
            return;
        }

        var state = mc.f_91073_.m_8055_(hit.m_82425_());
        @SuppressWarnings("deprecation")
        var picked = state.getCloneItemStack(hit, mc.f_91073_, hit.m_82425_(), mc.f_91074_);
        if (requestPick(hit, picked, Screen.m_96638_())) {
            event.setCanceled(true);
        }
    }

    /**
     * Every condition must hold, including the world-pick switch in JeiEmcClientState and
     * hasTablet; requestPick checks again because external callers bypass onPick.
     */
    private static boolean canPick(Minecraft mc) {
        return JeiEmcClientState.isWorldPickEnabled()
            && mc.f_91080_ == null
            && mc.f_91074_ != null
            && mc.f_91073_ != null
            && !mc.f_91074_.m_7500_()
            && !mc.f_91074_.m_5833_()
            && PacketOpenArcaneTransmutationTablet.hasTablet(mc.f_91074_);
    }

    public static boolean requestPick(BlockHitResult hit, ItemStack requested, boolean shiftDown) {
        Minecraft mc = Minecraft.m_91087_();
        if (requested.m_41619_() || !canPick(mc)) return false;
        ItemStack mainHand = mc.f_91074_.m_21205_();
        // Top-up needs shift, a held stack below its limit, and a match with both requested and
        // the stack from Util.cleanStack.
        boolean handledByTopUp = shiftDown
            && !mainHand.m_41619_()
            && mainHand.m_41613_() < mainHand.m_41741_()
            && ItemStack.m_150942_(mainHand, requested)
            && ItemStack.m_150942_(mainHand, Util.cleanStack(requested));
        // Leave picking to vanilla when the item is already in the inventory, unless topping up the held stack.
        if (!handledByTopUp && mc.f_91074_.m_150109_().m_36030_(requested) >= 0) return false;
        // Only the block position and shift flag are sent; the requested stack stays on the
        // client.
        PacketHandler.sendToServer(new PacketWorldEmcPick(hit.m_82425_(), shiftDown));
        return true;
    }
}
