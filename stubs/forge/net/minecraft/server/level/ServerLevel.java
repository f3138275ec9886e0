// Stand-in for Minecraft's ServerLevel: a world on the server.
package net.minecraft.server.level;
import net.minecraft.world.item.crafting.RecipeManager;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public ServerLevel(MinecraftServer server) { this.server = server; }
    @Override public MinecraftServer m_7654_() { return server; }
    @Override public RecipeManager m_7465_() { return server.m_129894_(); }
}
