package com.solratra.neoforge.projectexa;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.config.Config;
import com.solratra.neoforge.projectexa.config.JeiEmcClientState;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class JeiEmcConfigSyncTest {
    @Test
    void flagsReachTheClientOnLoginAndOnChange() {
        MinecraftServer server = NeoForgeBoot.server();
        JeiEmcClientState.setEnabled(false);
        NeoForgeBoot.login("Flags");
        assertTrue(JeiEmcClientState.isEnabled());
        assertTrue(JeiEmcClientState.isWorldPickEnabled());
        assertFalse(JeiEmcClientState.allowsLargeRecipeTransferCandidates());

        server.tickServer(() -> true);
        try {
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
    }
}
