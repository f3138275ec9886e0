/*
 * Connects the client side to NeoForge's two event buses. ModEvents runs during mod loading. It
 * registers the Beyond terminal client when that integration reports a terminal, starts the update
 * checker, binds each menu type to its screen factory and registers key mappings. GameEvents runs
 * on every client tick. It advances pending JEI transfers when JEI is loaded and turns a press of
 * the transmutation-tablet key into a request packet to the server.
 */
package com.solratra.neoforge.projectexa.events;

import com.solratra.neoforge.projectexa.client.Keybinds;
import com.solratra.neoforge.projectexa.gui.GUIArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.gui.GUICollector;
import com.solratra.neoforge.projectexa.gui.GUICondenserMK3Input;
import com.solratra.neoforge.projectexa.gui.GUICondenserMK3Output;
import com.solratra.neoforge.projectexa.gui.GUIPersonalEmcWarehouse;
import com.solratra.neoforge.projectexa.gui.GUIStoneTable;
import com.solratra.neoforge.projectexa.integrations.beyond.BeyondSupport;
import com.solratra.neoforge.projectexa.integrations.beyond.client.TerminalClient;
import com.solratra.neoforge.projectexa.integrations.jei.JeiTransferCompletion;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketOpenTransmutationTablet;
import com.solratra.neoforge.projectexa.registries.MenuTypes;
import com.solratra.neoforge.projectexa.util.ClientUpdateChecker;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class ClientEvents {
    @EventBusSubscriber(modid = "projectexa", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            if (BeyondSupport.terminal()) {
                // Deferred with enqueueWork so registration runs on the main thread, not on the
                // parallel setup thread.
                event.enqueueWork(TerminalClient::register);
            }
            ClientUpdateChecker.start();
        }

        @SubscribeEvent
        public static void registerMenuScreens(RegisterMenuScreensEvent event) {
            // Each menu type gets its own screen factory, and the three collector tiers map to
            // separate GUICollector subclasses.
            event.register(MenuTypes.STONE_TABLE.get(), (menu, playerInventory, title) -> new GUIStoneTable(menu, playerInventory, title));
            event.register(MenuTypes.PERSONAL_EMC_WAREHOUSE.get(), (menu, playerInventory, title) -> new GUIPersonalEmcWarehouse(menu, playerInventory, title));
            event.register(MenuTypes.COLLECTOR_TIER_1.get(), (menu, playerInventory, title) -> new GUICollector.Tier1(menu, playerInventory, title));
            event.register(MenuTypes.COLLECTOR_TIER_2.get(), (menu, playerInventory, title) -> new GUICollector.Tier2(menu, playerInventory, title));
            event.register(MenuTypes.COLLECTOR_TIER_3.get(), (menu, playerInventory, title) -> new GUICollector.Tier3(menu, playerInventory, title));
            event.register(MenuTypes.CONDENSER_MK3_INPUT.get(), (menu, playerInventory, title) -> new GUICondenserMK3Input(menu, playerInventory, title));
            event.register(MenuTypes.CONDENSER_MK3_OUTPUT.get(), (menu, playerInventory, title) -> new GUICondenserMK3Output(menu, playerInventory, title));
            event.register(MenuTypes.ARCANE_TRANSMUTATION_TABLET.get(), (menu, playerInventory, title) -> new GUIArcaneTransmutationTablet(menu, playerInventory, title));
        }

        @SubscribeEvent
        public static void registerKeyMappingsEvent(RegisterKeyMappingsEvent event) {
            Keybinds.register(event);
        }
    }

    @EventBusSubscriber(modid = "projectexa", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
    public static class GameEvents {
        @SubscribeEvent
        public static void clientTickEvent(ClientTickEvent.Pre event) {
            // The JEI check comes before the keybind and screen checks, so transfer completion
            // keeps ticking even while a screen is open or before keybinds exist.
            if (ModList.get().isLoaded("jei")) {
                JeiTransferCompletion.tick();
            }
            if (!Keybinds.REGISTERED) return;
            // The click is consumed before the screen and player checks. A press made while a
            // screen is open or with no player is thrown away, not saved for later.
            boolean openTransmutationTablet = Keybinds.OPEN_TRANSMUTATION_TABLET.consumeClick();
            Minecraft mc = Minecraft.getInstance();
            // The packet is sent only in-world: a player exists and no screen is open.
            if (mc.screen != null || mc.player == null) {
                return;
            }
            if (openTransmutationTablet) {
                // The client opens nothing itself; it only sends the request packet.
                PacketDistributor.sendToServer(PacketOpenTransmutationTablet.INSTANCE);
            }
        }
    }

}
