// Stand-in for Beyond Dimensions' InventoryScreenAccess: a container screen's menu and where its slots sit on screen.
package com.wintercogs.beyonddimensions.client.ui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public final class InventoryScreenAccess {
    public static AbstractContainerMenu menu(Screen screen) { return screen instanceof AbstractContainerScreen<?> s ? s.getMenu() : null; }
    public static Rect2i slot(Screen screen, Slot slot) { return screen instanceof AbstractContainerScreen<?> s && s.getMenu().slots.contains(slot) ? new Rect2i(s.getGuiLeft() + slot.x - 1, s.getGuiTop() + slot.y - 1, 18, 18) : null; }
}
