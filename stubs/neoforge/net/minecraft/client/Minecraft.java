// Stand-in for Minecraft's Minecraft client: the local player and the open screen, set up at the window's size; a tick posts the client tick events around ticking the level.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();
    public final Options options = new Options();
    public net.minecraft.client.multiplayer.ClientLevel level;
    public net.minecraft.world.phys.HitResult hitResult;
    public static Minecraft getInstance() { return INSTANCE; }
    private final net.minecraft.client.multiplayer.ClientPacketListener connection = new net.minecraft.client.multiplayer.ClientPacketListener();
    public net.minecraft.client.multiplayer.ClientPacketListener getConnection() { return player == null ? null : connection; }
    public void setScreen(Screen screen) { this.screen = screen; if (screen != null) screen.init(this, 427, 240); }
    public void tick() { net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientTickEvent.Pre()); if (level != null) level.tick(() -> true); net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientTickEvent.Post()); }
}
