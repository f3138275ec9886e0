package com.solratra.forge.projectexa.util;

import com.solratra.forge.projectexa.registries.Items;

import java.util.Locale;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

/**
 * Matter items, one per tier.
 */
public enum Matter {
    BASIC, ADVANCED, MASTER, ARCANE;

    private RegistryObject<Item> item;

    /**
     * Adds every tier's item ("<tier>_matter") to Items.Registry; runs once, before the registry fires.
     */
    public static void registerAll() {
        for (Matter tier : values()) {
            tier.item = Items.Registry.register(tier.name().toLowerCase(Locale.ROOT) + "_matter", () -> new Item(new Item.Properties()));
        }
    }

    public static void setAllCreativeTab(CreativeModeTab.Output output) {
        for (Matter tier : values()) {
            output.accept(tier.item.get());
        }
    }
}
