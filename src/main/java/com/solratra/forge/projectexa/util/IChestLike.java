/*
 * Contract for objects that track players opening and closing them and report openness per partial
 * tick.
 */
package com.solratra.forge.projectexa.util;

import net.minecraft.world.entity.player.Player;

public interface IChestLike {
    void startOpen(Player player);
    void stopOpen(Player player);
    void recheckOpen();
    float getOpenNess(float partialTicks);
}
