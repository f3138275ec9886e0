// Stand-in for Forge's ServerLifecycleHooks: remembers the running server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;
    public static MinecraftServer getCurrentServer() { return currentServer; }
    public static boolean handleServerAboutToStart(MinecraftServer server) { currentServer = server; return true; }
}
