/*
 * Declares two openContainer overloads for a player, one also taking the hand and an int sunLv.
 */
package com.solratra.neoforge.projectexa.util;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public interface ITransmutationTablet {
    void openContainer(Player player, InteractionHand hand, int sunLv);

    void openContainer(Player player);
}
