// Stand-in for Minecraft's ReloadableServerResources: the reloadable data of a server, its recipes and commands among them.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.world.item.crafting.RecipeManager;

public class ReloadableServerResources {
    private final RecipeManager recipeManager = new RecipeManager();
    public RecipeManager m_206887_() { return recipeManager; }
    private final Commands commands = new Commands();
    public Commands getCommands() { return commands; }
}
