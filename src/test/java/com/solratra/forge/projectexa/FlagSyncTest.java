/*
 * Checks that config flags reach a player once at login and afterwards only when one changes: an
 * idle tick adds no payloads, a flipped flag adds exactly one over two ticks, and the client state
 * follows the flag.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.config.Config;
import com.solratra.forge.projectexa.config.JeiEmcClientState;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class FlagSyncTest {
    @Test
    void loginSendsFlagsAndAChangeIsBroadcastOnce() {
        ServerPlayer player = ForgeBoot.login("flags");
        assertEquals(1, ForgeBoot.payloads(player));
        ForgeBoot.tick();
        long settled = ForgeBoot.payloads(player);
        ForgeBoot.tick();
        assertEquals(settled, ForgeBoot.payloads(player));

        Config.enableWorldEmcPick.set(false);
        try {
            ForgeBoot.tick();
            ForgeBoot.tick();
            assertEquals(settled + 1, ForgeBoot.payloads(player));
            assertFalse(JeiEmcClientState.isWorldPickEnabled());
        } finally {
            // Restored before the final check, with a tick to send it, so later tests see the
            // default value.
            Config.enableWorldEmcPick.set(true);
            ForgeBoot.tick();
        }
        assertTrue(JeiEmcClientState.isWorldPickEnabled());
    }
}
