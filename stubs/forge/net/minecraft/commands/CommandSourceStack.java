// Stand-in for Minecraft's CommandSourceStack: who runs a command, with its server, permission level and entity.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public record CommandSourceStack(MinecraftServer server, int permissionLevel, boolean silent, Entity entity) {
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public MinecraftServer m_81377_() { return server; }
    public CommandSourceStack m_81324_() { return new CommandSourceStack(server, permissionLevel, true, entity); }
    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer player ? player : null; }
    /**
     * Only player entities get failures, unstyled; Minecraft sends them in red to any accepting
     * source.
     */
    public void m_81352_(Component message) { if (!silent && entity instanceof ServerPlayer player) player.m_213846_(message); }
}
