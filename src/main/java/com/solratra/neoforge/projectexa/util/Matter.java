package com.solratra.neoforge.projectexa.util;

import com.solratra.neoforge.projectexa.registries.Items;

import java.util.Locale;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Matter items, one per tier.
 */
public enum Matter {
    BASIC, ADVANCED, MASTER, ARCANE;

    private DeferredItem<Item> item;

    /**
     * Adds every tier's item ("<tier>_matter") to Items.Registry; runs once, before the registry fires.
     */
    public static void registerAll() {
        for (Matter tier : values()) {
            tier.item = Items.Registry.registerSimpleItem(tier.name().toLowerCase(Locale.ROOT) + "_matter");
        }
    }

    public static void setAllCreativeTab(CreativeModeTab.Output output) {
        for (Matter tier : values()) {
            output.accept(tier.item.get());
        }
    }
}
