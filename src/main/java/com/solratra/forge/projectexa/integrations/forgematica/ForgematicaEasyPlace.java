package com.solratra.forge.projectexa.integrations.forgematica;

import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_server.PacketForgematicaTransmute;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;

import fi.dy.masa.litematica.config.Configs;
import fi.dy.masa.litematica.util.EntityUtils;
import fi.dy.masa.litematica.util.RayTraceUtils;
import fi.dy.masa.litematica.util.WorldUtils;
import fi.dy.masa.malilib.config.options.ConfigBoolean;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

/**
 * Bridges Forgematica's Easy Place mode with the Arcane Transmutation Tablet.
 *
 * <p>When the player lacks the block to place, this asks the server to transmute one of it
 * and, once the server reports success, retries Easy Place at the same schematic position.
 */
public final class ForgematicaEasyPlace {
    /**
     * Off by default. Both request and onResult check it, so switching it off also drops a retry
     * whose result arrives later.
     */
    public static final ConfigBoolean AUTO_TRANSMUTE = new ConfigBoolean(
            "easyPlaceArcaneTransmute", false,
            "Transmute missing blocks using the Arcane Transmutation Tablet during Easy Place.",
            "config.projectexa.easy_place_arcane_transmute.name");

    /**
     * Only one transmute is outstanding at a time. These hold its target and the time it was sent.
     */
    private static BlockPos pendingPosition;
    private static long lastRequest;

    private ForgematicaEasyPlace() {}

    /** @return whether a transmute is currently requested at the exact target position */
    public static boolean request(ItemStack stack, BlockPos pos, Minecraft mc) {
        // Nothing is requested unless both toggles are on, a player exists, the stack is not empty
        // and the player has a tablet. The stack must also be found neither in a hand nor by the
        // inventory lookup.
        if (!AUTO_TRANSMUTE.getBooleanValue() || !Configs.Generic.EASY_PLACE_MODE.getBooleanValue() ||
                mc.f_91074_ == null || mc.f_91074_.m_7500_() || stack.m_41619_() ||
                !PacketOpenArcaneTransmutationTablet.hasTablet(mc.f_91074_) ||
                EntityUtils.getUsedHandForItem(mc.f_91074_, stack) != null ||
                mc.f_91074_.m_150109_().m_36030_(stack) != -1) {
            return false;
        }
        long now = System.currentTimeMillis();
        // while a request is pending, only its own position counts as handled
        if (pendingPosition != null && now - lastRequest < 5_000) {
            // A pending request stops blocking after 5 seconds, so a reply that never comes does
            // not stall Easy Place for good.
            return pos.equals(pendingPosition);
        }
        // After a failed result, lastRequest is kept, which limits retries to one request per
        // second.
        if (now - lastRequest < 1_000) return false;

        pendingPosition = pos.m_7949_();
        lastRequest = now;
        // Demands exactly one unit of the item.
        PacketHandler.sendToServer(new PacketForgematicaTransmute(
                List.of(new PacketForgematicaTransmute.Demand(stack.m_255036_(1), 1, 1)), true));
        return true;
    }

    /**
     * Clears the pending position whether or not the server succeeded. A failure keeps lastRequest
     * so the one-second throttle still applies.
     */
    public static void onResult(boolean success) {
        Minecraft mc = Minecraft.m_91087_();
        BlockPos position = pendingPosition;
        pendingPosition = null;
        if (!success) return;
        // Success resets the throttle so the next missing block can be requested at once.
        lastRequest = 0;
        if (position == null || mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91080_ != null ||
                !AUTO_TRANSMUTE.getBooleanValue() || !Configs.Generic.EASY_PLACE_MODE.getBooleanValue()) {
            return;
        }
        // retry the placement if the player still targets the requested schematic block
        double range = Configs.Generic.EASY_PLACE_VANILLA_REACH.getBooleanValue() ? 4.5D : 6.0D;
        // Uses the same trace mode and reach as Easy Place (4.5 with vanilla reach, else 6.0), so
        // the retry aims where a normal placement would.
        RayTraceUtils.RayTraceWrapper trace = Configs.Generic.EASY_PLACE_FIRST.getBooleanValue() ?
                RayTraceUtils.getGenericTrace(mc.f_91073_, mc.f_91074_, range, true,
                        Configs.InfoOverlays.INFO_OVERLAYS_TARGET_FLUIDS.getBooleanValue(), false) :
                RayTraceUtils.getFurthestSchematicWorldTraceBeforeVanilla(mc.f_91073_, mc.f_91074_, range);
        // Retries only if the trace hits the schematic block at exactly the requested position.
        if (trace != null && trace.getHitType() == RayTraceUtils.RayTraceWrapper.HitType.SCHEMATIC_BLOCK &&
                position.equals(trace.getBlockHitResult().m_82425_())) {
            WorldUtils.handleEasyPlace(mc);
        }
    }
}
