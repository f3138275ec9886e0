/*
 * Wires the mod into the client. On the mod bus it queues the three menu screens and, when RSI is
 * present, the RSI hooks; it registers the key mapping and starts the update check. On the game
 * bus it reads the tablet key every tick and, when the client state allows, asks the server to
 * open the tablet. Keybinds.REGISTERED links the two halves: the tick handler does nothing until
 * registerKeyMappingsEvent has run.
 */
package com.solratra.forge.projectexa.events;

import com.solratra.forge.projectexa.client.Keybinds;
import com.solratra.forge.projectexa.gui.GUIArcaneTransmutationTablet;
import com.solratra.forge.projectexa.gui.GUIEmcPricing;
import com.solratra.forge.projectexa.gui.GUIStoneTable;
import com.solratra.forge.projectexa.integrations.rsi.RsiCompatibility;
import com.solratra.forge.projectexa.integrations.rsi.RsiPlanEmcPreview;
import com.solratra.forge.projectexa.integrations.rsi.RsiRetrievalInput;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.registries.MenuTypes;
import com.solratra.forge.projectexa.util.ClientUpdateChecker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side handlers, split by bus: mod lifecycle registration and per-tick game events.
 */
public class ClientEvents {
    @Mod.EventBusSubscriber(modid = "projectexa", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // MenuScreens is not thread-safe, so screens are registered on the main thread.
            event.enqueueWork(() -> MenuScreens.m_96206_(MenuTypes.ARCANE_TRANSMUTATION_TABLET.get(), GUIArcaneTransmutationTablet::new));
            event.enqueueWork(() -> MenuScreens.m_96206_(MenuTypes.EMC_PRICING.get(), GUIEmcPricing::new));
            event.enqueueWork(() -> MenuScreens.m_96206_(MenuTypes.STONE_TABLE.get(), GUIStoneTable::new));
            // Without RSI nothing is queued, as in Main.onCommonSetup.
            if (RsiCompatibility.isAvailable()) {
                event.enqueueWork(RsiPlanEmcPreview::register);
                event.enqueueWork(RsiRetrievalInput::register);
            }
            // This runs directly rather than through the queue, so it can start before the queued
            // screen registrations have run.
            ClientUpdateChecker.start();
        }

        @SubscribeEvent
        public static void registerKeyMappingsEvent(RegisterKeyMappingsEvent event) {
            Keybinds.register(event);
        }
    }

    @Mod.EventBusSubscriber(modid = "projectexa", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class GameEvents {
        @SubscribeEvent
        public static void clientTickEvent(TickEvent.ClientTickEvent event) {
            // Only the START phase is handled, so the key is read once per tick and not twice.
            if (event.phase != TickEvent.Phase.START || !Keybinds.REGISTERED) return;
            // The click is consumed even while a screen is open, so a press is not replayed later.
            boolean openTransmutationTablet = Keybinds.OPEN_TRANSMUTATION_TABLET.m_90859_();
            Minecraft mc = Minecraft.m_91087_();
            // A press that fails this test is dropped, since it was already consumed above.
            if (openTransmutationTablet && mc.f_91080_ == null && mc.f_91074_ != null) {
                // The packet carries no data, so the server alone decides whether the player can
                // open a tablet.
                PacketHandler.sendToServer(new PacketOpenArcaneTransmutationTablet());
            }
        }
    }
}
