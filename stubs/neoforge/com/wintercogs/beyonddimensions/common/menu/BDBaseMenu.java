// Stand-in for Beyond Dimensions' BDBaseMenu: the base of its menus.
package com.wintercogs.beyonddimensions.common.menu;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public abstract class BDBaseMenu extends AbstractContainerMenu {
    protected BDBaseMenu(MenuType<?> type, int id) { super(type, id); }
}
