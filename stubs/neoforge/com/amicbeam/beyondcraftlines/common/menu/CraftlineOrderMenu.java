// Stand-in for Beyond Craftlines' CraftlineOrderMenu: the order menu over a storage network.
package com.amicbeam.beyondcraftlines.common.menu;

import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.RecipeHolder;

public class CraftlineOrderMenu extends AbstractContainerMenu {
    private final DimensionsNet network;
    private final boolean dashboardConfiguration;
    public CraftlineOrderMenu(int id, DimensionsNet network, boolean dashboardConfiguration) { super(null, id); this.network = network; this.dashboardConfiguration = dashboardConfiguration; }
    public DimensionsNet network() { return network; }
    public boolean dashboardConfiguration() { return dashboardConfiguration; }
    public String initialError() { return ""; }
    public IStackKey<?> initialTarget() { return null; }
    public List<RecipeHolder<?>> recipesForResourceOutput(IStackKey<?> key) { return List.of(); }
    public boolean canAccessNetwork(ServerPlayer player) { return stillValid(player); }
    @Override public boolean stillValid(Player player) { return true; }
}
