/*
 * Registers the mod's items in the "projectexa" deferred item register, which other classes also
 * add to, as AdvancedAlchemicalChest.register does. Simple items take default properties; the
 * stone table, warehouse and books use their own item classes; block items reuse the holders from
 * Blocks.
 */
package com.solratra.neoforge.projectexa.registries;

import com.solratra.neoforge.projectexa.item.ItemAlchemicalBook;
import com.solratra.neoforge.projectexa.item.ItemPersonalEmcWarehouse;
import com.solratra.neoforge.projectexa.item.ItemStoneTable;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's items. The tiered stars, matters, fuels and chests are added to {@link #Registry} by
 * their own classes.
 */
public class Items {
    /**
     * Public so other classes can register into it; DeferredRegister rejects any registration made
     * after the item registry has fired.
     */
    public static final DeferredRegister.Items Registry = DeferredRegister.createItems("projectexa");

    public static final DeferredItem<Item> FINAL_STAR = Registry.registerSimpleItem("final_star");
    public static final DeferredItem<Item> FINAL_STAR_SHARD = Registry.registerSimpleItem("final_star_shard");
    public static final DeferredItem<ItemStoneTable> STONE_TABLE = Registry.registerItem("stone_table", ItemStoneTable::new);
    public static final DeferredItem<ItemPersonalEmcWarehouse> PERSONAL_EMC_WAREHOUSE = Registry.registerItem("personal_emc_warehouse", ItemPersonalEmcWarehouse::new);
    public static final DeferredItem<Item> MATTER_UPGRADER = Registry.registerSimpleItem("matter_upgrader");
    public static final DeferredItem<Item> INFINITE_FUEL = Registry.registerSimpleItem("infinite_fuel");
    public static final DeferredItem<Item> INFINITE_STEAK = Registry.registerSimpleItem("infinite_steak");
    public static final DeferredItem<Item> TRANSMUTATION_INTERFACE = Registry.registerSimpleItem("transmutation_interface");
    public static final DeferredItem<Item> KNOWLEDGE_SHARING_BOOK = Registry.registerSimpleItem("knowledge_sharing_book");
    /**
     * All four book tiers share ItemAlchemicalBook, so TeleportLocations.holdsBook accepts any of
     * them.
     */
    public static final DeferredItem<ItemAlchemicalBook> BASIC_ALCHEMICAL_BOOK = Registry.registerItem("basic_alchemical_book", ItemAlchemicalBook::new);
    public static final DeferredItem<ItemAlchemicalBook> ADVANCED_ALCHEMICAL_BOOK = Registry.registerItem("advanced_alchemical_book", ItemAlchemicalBook::new);
    public static final DeferredItem<ItemAlchemicalBook> MASTER_ALCHEMICAL_BOOK = Registry.registerItem("master_alchemical_book", ItemAlchemicalBook::new);
    public static final DeferredItem<ItemAlchemicalBook> ARCANE_ALCHEMICAL_BOOK = Registry.registerItem("arcane_alchemical_book", ItemAlchemicalBook::new);
    public static final DeferredItem<Item> COMPACT_SUN = Registry.registerSimpleItem("compact_sun");
    /**
     * registerSimpleBlockItem gives the item its block's name and places that block when used.
     */
    public static final DeferredItem<BlockItem> CONDENSER_MK3 = Registry.registerSimpleBlockItem("condenser_mk3", Blocks.CONDENSER_MK3);
    /**
     * A plain item: ArcaneTabletAccess finds it by item identity in inventory and curios slots and
     * opens the arcane tablet menu for it.
     */
    public static final DeferredItem<Item> ARCANE_TRANSMUTATION_TABLET = Registry.registerSimpleItem("arcane_transmutation_tablet");
    /**
     * Each collector tier gets its own block item, so each places its own tiered block.
     */
    public static final DeferredItem<BlockItem> COLLECTOR_TIER_1 = Registry.registerSimpleBlockItem("collector_tier_1", Blocks.COLLECTOR_TIER_1);
    public static final DeferredItem<BlockItem> COLLECTOR_TIER_2 = Registry.registerSimpleBlockItem("collector_tier_2", Blocks.COLLECTOR_TIER_2);
    public static final DeferredItem<BlockItem> COLLECTOR_TIER_3 = Registry.registerSimpleBlockItem("collector_tier_3", Blocks.COLLECTOR_TIER_3);
}
