// Stand-in for Beyond Dimensions' BDBaseMenu: the base of its menus; a pick-up click takes the slot's stack onto the cursor.
package com.wintercogs.beyonddimensions.common.menu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class BDBaseMenu extends AbstractContainerMenu {
    protected BDBaseMenu(MenuType<?> type, int id) { super(type, id); }
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (clickType != ClickType.PICKUP || slotId < 0 || slotId >= slots.size()) return;
        Slot slot = getSlot(slotId);
        ItemStack taken = slot.getItem().copy();
        if (taken.isEmpty() || !getCarried().isEmpty() && !ItemStack.isSameItemSameComponents(getCarried(), taken)) return;
        slot.set(ItemStack.EMPTY);
        setCarried(taken.copyWithCount(taken.getCount() + getCarried().getCount()));
        slot.onTake(player, taken);
    }
}
