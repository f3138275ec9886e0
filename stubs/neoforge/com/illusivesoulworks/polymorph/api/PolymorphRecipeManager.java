// Stand-in for Polymorph's recipe manager: of the recipes matching an input, the player's selected one, else the first.
package com.illusivesoulworks.polymorph.api;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class PolymorphRecipeManager {
    /**
     * The menu argument is ignored here. The result is the player's selected recipe if it is among
     * the matches, else the first match.
     */
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getPlayerRecipe(AbstractContainerMenu menu, RecipeType<T> type, I input, Level level, Player player) {
        List<RecipeHolder<T>> matches = level.getRecipeManager().getRecipesFor(type, input, level);
        RecipeHolder<?> chosen = PolymorphApi.getInstance().selected.get(player.getUUID());
        return matches.stream().filter(holder -> chosen != null && holder.id().equals(chosen.id())).findFirst().or(() -> matches.stream().findFirst());
    }
}
