package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.config.JeiEmcClientState;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_client.PacketJeiEmcConfig;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import org.junit.jupiter.api.Test;

class PacketChannelTest {
    @Test
    void sendToCarriesMessageAndDropsFakePlayers() {
        ServerPlayer player = ForgeBoot.login("channel");
        long before = ForgeBoot.payloads(player);
        PacketHandler.sendTo(new PacketJeiEmcConfig(false, true), player);
        assertEquals(before + 1, ForgeBoot.payloads(player));
        assertFalse(JeiEmcClientState.isEnabled());
        assertTrue(JeiEmcClientState.isWorldPickEnabled());
        PacketHandler.sendTo(new PacketJeiEmcConfig(true, true), player);
        assertTrue(JeiEmcClientState.isEnabled());
        assertDoesNotThrow(() -> PacketHandler.sendTo(new PacketJeiEmcConfig(false, false),
                new FakePlayer(ForgeBoot.SERVER.overworld(), new GameProfile(UUID.randomUUID(), "fake"))));
        assertTrue(JeiEmcClientState.isEnabled());
    }
}
