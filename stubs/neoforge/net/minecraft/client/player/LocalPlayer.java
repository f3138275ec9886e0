// Stand-in for Minecraft's LocalPlayer: the player on the client; closing its menu closes the server's too.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class LocalPlayer extends Player {
    public LocalPlayer(net.minecraft.client.multiplayer.ClientLevel level, GameProfile profile) { super(profile); this.level = level; }
    /**
     * Closes the integrated server's matching menu by direct call, where Minecraft's sends a close
     * packet.
     */
    @Override public void closeContainer() {
        ServerPlayer server = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(getUUID());
        if (server != null && server.containerMenu.containerId == containerMenu.containerId) { server.containerMenu.removed(server); server.closeContainer(); }
        super.closeContainer();
        Minecraft.getInstance().setScreen(null);
    }
}
