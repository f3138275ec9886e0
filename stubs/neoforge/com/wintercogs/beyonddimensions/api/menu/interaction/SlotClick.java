// Stand-in for Beyond Dimensions' SlotClick: one click on a menu slot, with who clicked and how.
package com.wintercogs.beyonddimensions.api.menu.interaction;

import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public interface SlotClick {
    AbstractContainerMenu menu();
    Player player();
    Slot slot();
    boolean space();
    boolean isLeft();
    KeyAmount clicked();
}
