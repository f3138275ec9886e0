// Stand-in for Polymorph's RecipeSelection: of the recipes matching a grid, the one the player selected, else the first.
package com.illusivesoulworks.polymorph.common.crafting;

import com.illusivesoulworks.polymorph.api.PolymorphApi;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class RecipeSelection {
    public static <C, T extends Recipe<?>> Optional<T> getPlayerRecipe(AbstractContainerMenu menu, RecipeType<T> type, C inventory, Level level, Player player) {
        List<T> recipes = level.m_7465_().m_44056_(type, inventory, level);
        Optional<Recipe<?>> selected = PolymorphApi.common().getRecipeData(player).flatMap(data -> data.getSelectedRecipe());
        return recipes.stream().filter(r -> selected.isPresent() && r == selected.get()).findFirst().or(() -> recipes.stream().findFirst());
    }
}
