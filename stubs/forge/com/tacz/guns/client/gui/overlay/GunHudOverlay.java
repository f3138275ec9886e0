// Stand-in for TACZ's GunHudOverlay: the HUD that counts the ammo the player carries for the held gun.
package com.tacz.guns.client.gui.overlay;

import com.tacz.guns.api.item.IAmmo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class GunHudOverlay {
    private static int cacheInventoryAmmoCount;

    public static void render(GuiGraphics graphics) {
        var player = Minecraft.m_91087_().f_91074_;
        if (player != null) handleInventoryAmmo(player.getInventory().m_36056_(), player.getInventory());
    }

    private static void handleInventoryAmmo(ItemStack gunStack, Inventory inventory) {
        cacheInventoryAmmoCount = 0;
        for (ItemStack stack : inventory.items) if (stack.getItem() instanceof IAmmo ammo && ammo.isAmmoOfGun(gunStack, stack)) cacheInventoryAmmoCount += stack.getCount();
    }
}
