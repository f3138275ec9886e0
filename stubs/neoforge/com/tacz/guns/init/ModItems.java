// Stand-in for TACZ's ModItems: the gun, ammo and attachment items, registered on first use.
package com.tacz.guns.init;

import java.util.function.Supplier;

import com.google.common.base.Suppliers;
import com.tacz.guns.item.AmmoItem;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ModItems {
    public static final Supplier<Item> MODERN_KINETIC_GUN = register("modern_kinetic_gun", ModernKineticGunItem::new);
    public static final Supplier<Item> AMMO = register("ammo", AmmoItem::new);
    public static final Supplier<Item> ATTACHMENT = register("attachment", AttachmentItem::new);
    /**
     * Registers on the first get() rather than at mod loading through a DeferredRegister, as TACZ
     * does.
     */
    private static Supplier<Item> register(String path, Supplier<Item> item) { return Suppliers.memoize(() -> Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("tacz", path), item.get())); }
}
