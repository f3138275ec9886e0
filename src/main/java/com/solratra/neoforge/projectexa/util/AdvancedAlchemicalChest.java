package com.solratra.neoforge.projectexa.util;

import com.solratra.neoforge.projectexa.registries.Items;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * The advanced alchemical chest item.
 */
public final class AdvancedAlchemicalChest {
    private static DeferredItem<Item> item;

    private AdvancedAlchemicalChest() {
    }

    /**
     * Adds the item to Items.Registry; runs once, before the registry fires.
     */
    public static void register() {
        item = Items.Registry.registerSimpleItem("advanced_alchemical_chest");
    }

    public static void setAllCreativeTab(CreativeModeTab.Output output) {
        output.accept(item.get());
    }
}
