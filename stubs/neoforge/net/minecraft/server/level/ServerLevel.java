// Stand-in for Minecraft's ServerLevel: a level of the server, sharing its recipes; each server tick advances its game time and ticks its block entities.
package net.minecraft.server.level;

import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension); this.server = server; }
    public MinecraftServer getServer() { return server; }
    public void tick(BooleanSupplier hasTimeLeft) { gameTime++; tickBlockEntities(); }
    @Override public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
}
