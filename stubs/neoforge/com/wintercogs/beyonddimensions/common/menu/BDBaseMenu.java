// Stand-in for Beyond Dimensions' BDBaseMenu: the base of its menus; a click is the host menu's.
package com.wintercogs.beyonddimensions.common.menu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;

public abstract class BDBaseMenu extends AbstractContainerMenu {
    protected BDBaseMenu(MenuType<?> type, int id) { super(type, id); }
    @Override public void clicked(int slotId, int button, ClickType clickType, Player player) { super.clicked(slotId, button, clickType, player); }
}
