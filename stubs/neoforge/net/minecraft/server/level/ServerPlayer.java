// Stand-in for Minecraft's ServerPlayer: a player on the server; a menu opened for it opens on its client too.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, GameProfile gameProfile) {
        super(gameProfile);
        this.server = server;
        this.level = server.overworld();
    }
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private int containerCounter;
    @Override public ServerLevel level() { return (ServerLevel) level; }
    public ServerLevel serverLevel() { return level(); }
    /**
     * The client screen is opened by a direct call when the local player has this UUID; no
     * open-screen packet is sent, unlike Minecraft.
     */
    public OptionalInt openMenu(MenuProvider provider) { if (containerMenu != inventoryMenu) { containerMenu.removed(this); containerMenu = inventoryMenu; } containerCounter = containerCounter % 100 + 1; AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this); if (menu == null) return OptionalInt.empty(); containerMenu = menu; Minecraft client = Minecraft.getInstance(); if (client.player != null && client.player.getUUID().equals(getUUID())) MenuScreens.create(menu.getType(), client, containerCounter, provider.getDisplayName()); return OptionalInt.of(containerCounter); }
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) { this.level = level; moveTo(x, y, z, yRot, xRot); }
}
