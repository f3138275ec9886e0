package com.solratra.forge;

import com.mojang.authlib.GameProfile;

import example.ForgeLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Starts the Forge port once per test JVM the way example.ForgeStart does, with one server.
 */
public final class ForgeBoot {
    public static final Path CONFIG_DIR;
    public static final MinecraftServer SERVER;

    static {
        try {
            CONFIG_DIR = Files.createTempDirectory("projectexa-forge-config");
            // A client setup's update check then asks this machine, never the network.
            System.getProperties().putIfAbsent("projectexa.updateUrl", "http://127.0.0.1:9/ProjectExa.txt");
            ForgeLoader.load(CONFIG_DIR, "rs_integration");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SERVER = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(SERVER);
    }

    private ForgeBoot() {
    }

    public static ServerPlayer login(String name) {
        ServerPlayer player = new ServerPlayer(SERVER, SERVER.overworld(), new GameProfile(UUID.randomUUID(), name));
        SERVER.getPlayerList().placeNewPlayer(new Connection(), player);
        return player;
    }

    /** Logs a player in at the head of the list: the loopback channel's client is the first player. */
    public static ServerPlayer loginFirst(String name) {
        ServerPlayer player = login(name);
        SERVER.getPlayerList().getPlayers().remove(player);
        SERVER.getPlayerList().getPlayers().add(0, player);
        return player;
    }

    public static void tick() {
        SERVER.tickServer(() -> true);
    }

    public static List<Packet<?>> sent(ServerPlayer player) {
        return player.connection.connection.getSentPackets();
    }

    /** The mod channel's messages sent to the player. */
    public static long payloads(ServerPlayer player) {
        return sent(player).stream().filter(p -> p instanceof ClientboundCustomPayloadPacket c && c.getIdentifier().toString().equals("projectexa:primary")).count();
    }
}
