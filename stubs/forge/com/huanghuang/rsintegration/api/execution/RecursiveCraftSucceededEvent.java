// Stand-in for RSI's RecursiveCraftSucceededEvent: posted after a recursive craft with what it produced.
package com.huanghuang.rsintegration.api.execution;

import com.huanghuang.rsintegration.api.IntegrationResourceKey;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class RecursiveCraftSucceededEvent extends Event {
    private final ServerPlayer player;
    private final Map<IntegrationResourceKey, Long> producedItems;
    public RecursiveCraftSucceededEvent(ServerPlayer player, Map<IntegrationResourceKey, Long> producedItems) { this.player = player; this.producedItems = producedItems; }
    public ServerPlayer player() { return player; }
    public Map<IntegrationResourceKey, Long> producedItems() { return producedItems; }
}
