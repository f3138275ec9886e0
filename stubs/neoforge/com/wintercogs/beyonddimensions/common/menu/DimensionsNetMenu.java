// Stand-in for Beyond Dimensions' DimensionsNetMenu: the storage terminal menu with its crafting workbench.
package com.wintercogs.beyonddimensions.common.menu;

import com.wintercogs.beyonddimensions.api.menu.workbench.StorageWorkbenchTypes;
import com.wintercogs.beyonddimensions.common.menu.widget.CraftingWidget;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class DimensionsNetMenu extends BDBaseMenu {
    private final CraftingWidget crafting;
    public DimensionsNetMenu(int id, CraftingWidget crafting) { super(null, id); this.crafting = crafting; }
    public Object workbenchWidget(ResourceLocation type) { return StorageWorkbenchTypes.CRAFTING.equals(type) ? crafting : null; }
    public CraftingWidget crafting() { return crafting; }
    public MenuSync menuSync() { return () -> true; }
    public QuickMoveRoutes quickMoveRoutes() { return slot -> java.util.List.of(); }
    public interface MenuSync { boolean hasSnapshot(); }
    public interface QuickMoveRoutes { java.util.List<Integer> targets(int slot); }
    @Override public boolean stillValid(Player player) { return true; }
}
