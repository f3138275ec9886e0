// Stand-in for Minecraft's LocalPlayer: the client's own player; closing its menu closes the server's too.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, GameProfile profile) { super(level, profile); }
    /**
     * Closes the current server's matching menu directly rather than sending a close packet.
     */
    @Override public void m_6915_() {
        ServerPlayer server = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(getUUID());
        if (server != null && server.f_36096_.f_38840_ == f_36096_.f_38840_) { server.f_36096_.m_6877_(server); server.m_6915_(); }
        super.m_6915_();
        Minecraft.m_91087_().m_91152_(null);
    }
}
