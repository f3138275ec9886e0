// Stand-in for Minecraft's PlayerList: the players logged in to a server; a respawn replaces a player by a new one.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    public PlayerList(MinecraftServer server) { this.server = server; }
    /**
     * Loads no saved data and sends no join packets, unlike Minecraft.
     */
    public void placeNewPlayer(Connection connection, ServerPlayer player) {
        new ServerGamePacketListenerImpl(server, connection, player);
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer respawn(ServerPlayer player) {
        players.remove(player);
        player.invalidateCaps();
        // Nothing of the old player is copied to the new one, unlike Minecraft's respawn.
        ServerPlayer respawned = new ServerPlayer(server, (ServerLevel) player.level(), player.m_36316_());
        respawned.connection = respawned.f_8906_ = player.connection;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player));
        players.add(respawned);
        return respawned;
    }
    public List<ServerPlayer> m_11314_() { return getPlayers(); }
    public ServerPlayer getPlayer(UUID id) { return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null); }
    private final Set<UUID> ops = new HashSet<>();
    public void m_5749_(com.mojang.authlib.GameProfile profile) { ops.add(profile.getId()); }
    public boolean m_11303_(com.mojang.authlib.GameProfile profile) { return ops.contains(profile.getId()); }
}
