package com.solratra.neoforge.projectexa;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Starts the NeoForge port once per test run, as the example does: the stand-in loader builds
 * Main, then a server starts.
 */
public final class NeoForgeBoot {
    private static MinecraftServer server;

    private NeoForgeBoot() {
    }

    public static synchronized MinecraftServer server() {
        if (server == null) {
            System.getProperties().putIfAbsent("projectexa.updateUrl", "http://127.0.0.1:9/ProjectExa.txt");
            ModLoader.gatherAndInitializeMods();
            server = new MinecraftServer();
            ServerLifecycleHooks.handleServerAboutToStart(server);
        }
        return server;
    }

    public static ServerPlayer newPlayer(String name) {
        return new ServerPlayer(server(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
    }

    /** Makes this machine's client the player's: its local player has the player's profile. */
    public static LocalPlayer client(ServerPlayer player) {
        return Minecraft.getInstance().player = new LocalPlayer(new ClientLevel(), player.getGameProfile());
    }

    public static ServerPlayer login(String name) {
        ServerPlayer player = newPlayer(name);
        server().getPlayerList().placeNewPlayer(player);
        return player;
    }
}
