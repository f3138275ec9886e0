// Stand-in for NeoForge's PacketDistributor: sends payloads through the one-process loopback, to the server as the client's own server player and to a player only when it is the client's own, handled with the local player.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        LocalPlayer client = Minecraft.getInstance().player;
        ServerPlayer sender = client == null ? null : ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(client.getUUID());
        if (sender == null) throw new IllegalStateException("No connection to a server");
        PayloadRegistrar.deliver(payload, true, sender);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.deliver(p, true, sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        LocalPlayer client = Minecraft.getInstance().player;
        if (client == null || !client.getUUID().equals(player.getUUID())) return;
        PayloadRegistrar.deliver(payload, false, client);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.deliver(p, false, client);
    }
}
