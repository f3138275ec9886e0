// Stand-in for Minecraft's CommandSourceStack: who runs a command, with its server and permission level.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer server, int permissionLevel, boolean silent) {
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public MinecraftServer m_81377_() { return server; }
    public CommandSourceStack m_81324_() { return new CommandSourceStack(server, permissionLevel, true); }
}
