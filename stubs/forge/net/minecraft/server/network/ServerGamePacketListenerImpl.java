// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's game connection on the server.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final Connection connection;
    public final Connection f_9742_;
    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.connection = this.f_9742_ = connection;
        player.connection = player.f_8906_ = this;
    }
    public void send(Packet<?> packet) { connection.send(packet); }
    public void m_9829_(Packet<?> packet) { send(packet); }
}
