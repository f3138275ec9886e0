/*
 * Registers the alchemical collection enchantment on a deferred register under the projectexa
 * namespace.
 */
package com.solratra.forge.projectexa.registries;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's enchantments.
 */
public class Enchantments {
    /**
     * Its one entry is rare, applies to digger-category items and counts only the main-hand slot.
     */
    public static final DeferredRegister<Enchantment> Registry = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "projectexa");

    /**
     * A stack carrying it gets TagNames.ALCHEMICAL_COLLECTION_ENABLED, which the player can turn off.
     */
    public static final RegistryObject<Enchantment> ALCHEMICAL_COLLECTION = Registry.register("alchemical_collection",
            () -> new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
            });
}
