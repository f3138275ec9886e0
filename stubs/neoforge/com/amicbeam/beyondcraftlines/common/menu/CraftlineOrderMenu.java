// Stand-in for Beyond Craftlines' CraftlineOrderMenu: the order menu and the orders submitted through it.
package com.amicbeam.beyondcraftlines.common.menu;

import com.amicbeam.beyondcraftlines.common.network.SubmitOrderPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class CraftlineOrderMenu extends AbstractContainerMenu {
    public final List<SubmitOrderPayload> orders = new ArrayList<>();
    private final boolean dashboardConfiguration;
    public CraftlineOrderMenu(int id, boolean dashboardConfiguration) { super(null, id); this.dashboardConfiguration = dashboardConfiguration; }
    public boolean dashboardConfiguration() { return dashboardConfiguration; }
    public boolean canAccessNetwork(ServerPlayer player) { return stillValid(player); }
    @Override public boolean stillValid(Player player) { return true; }
}
