package com.solratra.forge.projectexa.util;

import com.solratra.forge.projectexa.registries.Items;

import java.util.Locale;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

/**
 * Star items, one per tier; a star does not stack.
 */
public enum Star {
    BASIC, ADVANCED, MASTER, ARCANE;

    private RegistryObject<Item> item;

    /**
     * Adds every tier's item ("<tier>_star") to Items.Registry; runs once, before the registry fires.
     */
    public static void registerAll() {
        for (Star tier : values()) {
            tier.item = Items.Registry.register(tier.name().toLowerCase(Locale.ROOT) + "_star", () -> new Item(new Item.Properties().stacksTo(1)));
        }
    }

    public static void setAllCreativeTab(CreativeModeTab.Output output) {
        for (Star tier : values()) {
            output.accept(tier.item.get());
        }
    }
}
