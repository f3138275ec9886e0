// Stand-in for Minecraft's LocalPlayer: the player on the client.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(GameProfile profile) { super(profile); }
    public LocalPlayer(net.minecraft.client.multiplayer.ClientLevel level, GameProfile profile) { super(profile); this.level = level; }
}
