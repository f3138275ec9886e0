// Stand-in for Beyond Craftlines' CraftlineOrderMenu: the order menu and the orders submitted through it.
package com.amicbeam.beyondcraftlines.common.menu;

import com.amicbeam.beyondcraftlines.common.network.SubmitOrderPayload;
import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.RecipeHolder;

public class CraftlineOrderMenu extends AbstractContainerMenu {
    public final List<SubmitOrderPayload> orders = new ArrayList<>();
    private final boolean dashboardConfiguration;
    public CraftlineOrderMenu(int id, boolean dashboardConfiguration) { super(null, id); this.dashboardConfiguration = dashboardConfiguration; }
    public boolean dashboardConfiguration() { return dashboardConfiguration; }
    public String initialError() { return ""; }
    public IStackKey<?> initialTarget() { return null; }
    public List<RecipeHolder<?>> recipesForResourceOutput(IStackKey<?> key) { return List.of(); }
    public boolean canAccessNetwork(ServerPlayer player) { return stillValid(player); }
    @Override public boolean stillValid(Player player) { return true; }
}
