// Stand-in for Minecraft's ServerPlayer: a player on the server with its game connection.
package net.minecraft.server.level;
import net.minecraft.network.chat.Component;
import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl connection;
    public ServerGamePacketListenerImpl f_8906_;
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) { super(level, profile); this.server = this.f_8924_ = server; }
    public void m_213846_(Component message) { receivedMessages.add(message); }
    public final List<Component> receivedMessages = new ArrayList<>();
    @Override public void m_5661_(Component message, boolean actionBar) { receivedMessages.add(message); }
}
