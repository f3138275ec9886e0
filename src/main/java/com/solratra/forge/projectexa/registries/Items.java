/*
 * Registers the mod's standalone items on the projectexa item register; other classes add their
 * entries to the same Registry.
 */
package com.solratra.forge.projectexa.registries;

import com.solratra.forge.projectexa.item.ItemAlchemicalBook;
import com.solratra.forge.projectexa.item.ItemArcaneTransmutationTablet;
import com.solratra.forge.projectexa.item.ItemPersonalEmcWarehouse;
import com.solratra.forge.projectexa.item.ItemStoneTable;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's items. Fuel, Matter, Star and AdvancedAlchemicalChest add their own entries here.
 */
public class Items {
    public static final DeferredRegister<Item> Registry = DeferredRegister.create(ForgeRegistries.ITEMS, "projectexa");

    /**
     * Each entry is created lazily by its supplier when the register fires; the tablet stacks to
     * one.
     */
    public static final RegistryObject<Item> ARCANE_TRANSMUTATION_TABLET = Registry.register("arcane_transmutation_tablet",
            () -> new ItemArcaneTransmutationTablet(new Item.Properties().stacksTo(1)));
    /** Its holder is written into it as owner every server tick. */
    public static final RegistryObject<Item> INFINITE_FUEL = Registry.register("infinite_fuel",
            () -> new Item(new Item.Properties().stacksTo(1)));
    /**
     * Stacks to one, like the tablet and the infinite fuel.
     */
    public static final RegistryObject<Item> PERSONAL_EMC_WAREHOUSE = Registry.register("personal_emc_warehouse",
            () -> new ItemPersonalEmcWarehouse(new Item.Properties().stacksTo(1)));
    /**
     * The four book tiers are built from the same class with default properties; in this file only
     * their registry names set them apart.
     */
    public static final RegistryObject<Item> BASIC_ALCHEMICAL_BOOK = Registry.register("basic_alchemical_book", () -> new ItemAlchemicalBook(new Item.Properties()));
    public static final RegistryObject<Item> ADVANCED_ALCHEMICAL_BOOK = Registry.register("advanced_alchemical_book", () -> new ItemAlchemicalBook(new Item.Properties()));
    public static final RegistryObject<Item> MASTER_ALCHEMICAL_BOOK = Registry.register("master_alchemical_book", () -> new ItemAlchemicalBook(new Item.Properties()));
    public static final RegistryObject<Item> ARCANE_ALCHEMICAL_BOOK = Registry.register("arcane_alchemical_book", () -> new ItemAlchemicalBook(new Item.Properties()));
    /**
     * Uses default properties, so it stacks like a normal item.
     */
    public static final RegistryObject<Item> STONE_TABLE = Registry.register("stone_table", () -> new ItemStoneTable(new Item.Properties()));
}
