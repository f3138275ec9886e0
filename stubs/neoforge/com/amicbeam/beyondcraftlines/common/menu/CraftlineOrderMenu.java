// Stand-in for Beyond Craftlines' CraftlineOrderMenu: the order menu for a target over a storage network; a material's recipes are those of the player's level that make it.
package com.amicbeam.beyondcraftlines.common.menu;

import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class CraftlineOrderMenu extends AbstractContainerMenu {
    private final Player player;
    private final DimensionsNet network;
    private final boolean dashboardConfiguration;
    private final IStackKey<?> initialTarget;
    /**
     * No menu type is given, so getType() throws here, as AbstractContainerMenu does when built
     * without one; a menu the game opens for a client needs a registered type.
     */
    public CraftlineOrderMenu(int id, Player player, DimensionsNet network, boolean dashboardConfiguration, IStackKey<?> initialTarget) { super(null, id); this.player = player; this.network = network; this.dashboardConfiguration = dashboardConfiguration; this.initialTarget = initialTarget; }
    public DimensionsNet network() { return network; }
    public boolean dashboardConfiguration() { return dashboardConfiguration; }
    public String initialError() { return ""; }
    public IStackKey<?> initialTarget() { return initialTarget; }
    public List<RecipeHolder<?>> recipesForResourceOutput(IStackKey<?> key) { return !(key instanceof ItemStackKey item) ? List.of() : player.level().getRecipeManager().getRecipes().stream().filter(holder -> ItemStack.isSameItemSameComponents(holder.value().getResultItem(player.registryAccess()), item.getReadOnlyStack())).toList(); }
    public boolean canAccessNetwork(ServerPlayer player) { return stillValid(player); }
    @Override public boolean stillValid(Player player) { return true; }
}
