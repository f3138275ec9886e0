package com.solratra.neoforge.projectexa.util;

import com.solratra.neoforge.projectexa.registries.Items;

import java.util.Locale;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Star items, one per tier; a star does not stack.
 */
public enum Star {
    BASIC, ADVANCED, MASTER, ARCANE;

    private DeferredItem<Item> item;

    /**
     * Adds every tier's item ("<tier>_star") to Items.Registry; runs once, before the registry fires.
     */
    public static void registerAll() {
        for (Star tier : values()) {
            tier.item = Items.Registry.registerItem(tier.name().toLowerCase(Locale.ROOT) + "_star", properties -> new Item(properties.stacksTo(1)));
        }
    }

    public static void setAllCreativeTab(CreativeModeTab.Output output) {
        for (Star tier : values()) {
            output.accept(tier.item.get());
        }
    }
}
