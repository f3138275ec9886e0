package com.solratra.neoforge.projectexa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.config.JeiEmcClientState;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketJeiEmcConfig;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class PayloadRoundTripTest {
    @Test
    void payloadTravelsThroughItsCodecToTheClientHandler() {
        ServerPlayer player = NeoForgeBoot.login("RoundTrip");
        var registration = PayloadRegistrar.registrations().stream().filter(r -> r.type() == PacketJeiEmcConfig.TYPE).findFirst().orElseThrow();
        assertFalse(registration.toServer());
        assertEquals("1.2.0-arcane-features-6", registration.version());

        PacketDistributor.sendToPlayer(player, new PacketJeiEmcConfig(false, true, true));
        assertFalse(JeiEmcClientState.isEnabled());
        assertTrue(JeiEmcClientState.isWorldPickEnabled());
        assertTrue(JeiEmcClientState.allowsLargeRecipeTransferCandidates());

        assertThrows(IllegalStateException.class, () -> PacketDistributor.sendToServer(new PacketJeiEmcConfig(true, true, true)));
    }
}
