// Stand-in for Polymorph's PolymorphApi: keeps each player's selected recipe and hands out the recipe manager.
package com.illusivesoulworks.polymorph.api;

import com.illusivesoulworks.polymorph.api.common.capability.IPlayerRecipeData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeHolder;

public class PolymorphApi {
    private static final PolymorphApi INSTANCE = new PolymorphApi();
    final Map<UUID, RecipeHolder<?>> selected = new HashMap<>();
    private final PolymorphRecipeManager recipeManager = new PolymorphRecipeManager();

    public static PolymorphApi getInstance() { return INSTANCE; }
    public PolymorphRecipeManager getRecipeManager() { return recipeManager; }
    /**
     * Selections live only in this in-memory map keyed by player UUID and are never cleared or
     * saved.
     */
    public IPlayerRecipeData getPlayerRecipeData(Player player) { return recipe -> selected.put(player.getUUID(), recipe); }
}
