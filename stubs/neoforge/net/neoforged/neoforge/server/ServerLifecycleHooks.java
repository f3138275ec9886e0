// Stand-in for NeoForge's ServerLifecycleHooks: the running server; starting one loads the SERVER configs.
package net.neoforged.neoforge.server;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }

    public static boolean handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, Path.of("serverconfig"));
        return true;
    }
}
