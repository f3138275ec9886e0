// Stand-in for TACZ's ClientAmmoCount: counts the ammo a client player carries for the held gun, for the HUD.
package com.tacz.guns.client.gameplay;

import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public class ClientAmmoCount {
    public static int get(LocalPlayer player, ItemStack gun, IGun gunItem) {
        int count = 0;
        for (ItemStack stack : player.getInventory().items) if (stack.getItem() instanceof IAmmo ammo && ammo.isAmmoOfGun(gun, stack)) count += stack.getCount();
        return count;
    }
}
