// Stand-in for Polymorph's IPolymorphCommon: the common API that finds a player's recipe data.
package com.illusivesoulworks.polymorph.api.common.base;

import com.illusivesoulworks.polymorph.api.common.capability.IPlayerRecipeData;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;

public interface IPolymorphCommon {
    Optional<IPlayerRecipeData> getRecipeData(Player player);
}
