// Stand-in for Beyond Dimensions' PlayerWorkbenches: a player's workbench settings.
package com.wintercogs.beyonddimensions.api.menu.workbench;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public final class PlayerWorkbenches {
    private static final Map<Player, PlayerWorkbenches> SETTINGS = new WeakHashMap<>();
    private boolean returnToStorage;
    public static PlayerWorkbenches of(Player player) { return SETTINGS.computeIfAbsent(player, p -> new PlayerWorkbenches()); }
    public boolean returnToStorage() { return returnToStorage; }
}
