// Stand-in for NeoForge's PacketDistributor: sends payloads through the one-process loopback; the client's player is the first logged-in player.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers().get(0);
        PayloadRegistrar.deliver(payload, true, sender);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.deliver(p, true, sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        PayloadRegistrar.deliver(payload, false, player);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.deliver(p, false, player);
    }
}
