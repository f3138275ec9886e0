// Stand-in for Beyond Dimensions' SlotClick: one click on a menu slot, with who clicked, with which button, whether space was held, and the stack clicked.
package com.wintercogs.beyonddimensions.api.menu.interaction;

import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public record SlotClick(AbstractContainerMenu menu, Player player, Slot slot, boolean isLeft, boolean space) {
    public KeyAmount clicked() { ItemStack stack = slot.getItem(); return new KeyAmount(stack.isEmpty() ? null : new ItemStackKey(stack), stack.getCount()); }
}
