/*
 * Checks that PacketJeiEmcConfig is registered as client-bound with a fixed version. It delivers
 * the server's JEI EMC flags to the client on login, and again on the next server tick after a
 * config change. Logging out clears the client state.
 */
package com.solratra.neoforge.projectexa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.config.Config;
import com.solratra.neoforge.projectexa.config.JeiEmcClientState;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketJeiEmcConfig;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class JeiEmcConfigSyncTest {
    @Test
    void flagsReachTheClientOnLoginAndOnChangeAndAreClearedOnLogout() {
        MinecraftServer server = NeoForgeBoot.server();
        var registration = PayloadRegistrar.registrations().stream().filter(r -> r.type() == PacketJeiEmcConfig.TYPE).findFirst().orElseThrow();
        assertFalse(registration.toServer());
        assertEquals("1.2.0-arcane-features-6", registration.version());
        // Turning the flag off before connecting shows that the login itself turns it on again.
        JeiEmcClientState.setEnabled(false);
        NeoForgeBoot.connect("Flags");
        assertTrue(JeiEmcClientState.isEnabled());
        assertTrue(JeiEmcClientState.isWorldPickEnabled());
        assertFalse(JeiEmcClientState.allowsLargeRecipeTransferCandidates());

        server.tickServer(() -> true);
        try {
            // Only these two settings change, so the world-pick flag stays true. One tick is
            // enough for the client to see both changes.
            Config.server.enableJeiEmcRetrieval.set(false);
            Config.server.allowLargeRecipeTransferCandidates.set(true);
            server.tickServer(() -> true);
            assertFalse(JeiEmcClientState.isEnabled());
            assertTrue(JeiEmcClientState.isWorldPickEnabled());
            assertTrue(JeiEmcClientState.allowsLargeRecipeTransferCandidates());
        } finally {
            Config.server.enableJeiEmcRetrieval.set(true);
            Config.server.allowLargeRecipeTransferCandidates.set(false);
            server.tickServer(() -> true);
        }
        // Posting the logging-out event directly is enough to clear the client flags.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertFalse(JeiEmcClientState.isEnabled());
        assertFalse(JeiEmcClientState.isWorldPickEnabled());
    }
}
