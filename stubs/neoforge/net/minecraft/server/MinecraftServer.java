// Stand-in for Minecraft's MinecraftServer: its player list and levels; each tick posts NeoForge's server tick events around broadcasting each listed player's open menu and ticking the levels.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);

    public PlayerList getPlayerList() { return playerList; }

    /**
     * Minecraft's tick does far more, such as ticking connections and autosaving; this one only
     * posts the events, broadcasts menus and ticks levels.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        for (ServerPlayer player : playerList.getPlayers()) player.containerMenu.broadcastChanges();
        for (ServerLevel level : levels.values()) level.tick(hasTimeLeft);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }
    private final Thread serverThread = Thread.currentThread();
    private final RecipeManager recipeManager = new RecipeManager();
    /**
     * Only the overworld exists here, while Minecraft also creates the nether and the end.
     */
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>(Map.of(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD)));
    public boolean isSameThread() { return Thread.currentThread() == serverThread; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
}
