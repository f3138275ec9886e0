// Stand-in for Minecraft's LocalPlayer: the client's own player; messages shown to it are kept.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final List<Component> shownMessages = new ArrayList<>();
    public LocalPlayer(Level level, GameProfile profile) { super(level, profile); }
    public void m_213846_(Component message) { shownMessages.add(message); }
    @Override public void m_5661_(Component message, boolean actionBar) { shownMessages.add(message); }
}
