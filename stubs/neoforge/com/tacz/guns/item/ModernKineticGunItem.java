// Stand-in for TACZ's ModernKineticGunItem: the gun item; the gun id is the GunId tag of its custom data.
package com.tacz.guns.item;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.item.IGun;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ModernKineticGunItem extends Item implements IGun {
    public ModernKineticGunItem() { super(new Item.Properties().stacksTo(1)); }
    @Override public ResourceLocation getGunId(ItemStack gun) { String id = gun.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("GunId"); return id.isEmpty() ? DefaultAssets.EMPTY_GUN_ID : ResourceLocation.parse(id); }
    @Override public boolean useDummyAmmo(ItemStack gun) { return gun.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().contains("DummyAmmo"); }
}
