// Stand-in for TACZ's GunSmithTableScreen: the gun smith table screen.
package com.tacz.guns.client.gui;

import com.tacz.guns.inventory.GunSmithTableMenu;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class GunSmithTableScreen extends AbstractContainerScreen<GunSmithTableMenu> {
    public GunSmithTableScreen(GunSmithTableMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }
}
