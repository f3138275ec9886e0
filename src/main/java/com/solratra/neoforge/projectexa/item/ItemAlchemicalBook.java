package com.solratra.neoforge.projectexa.item;

import net.minecraft.world.item.Item;

/**
 * An alchemical book; its teleport locations live in the ALCHEMICAL_BOOK_LOCATIONS component.
 */
public class ItemAlchemicalBook extends Item {
    public ItemAlchemicalBook(Item.Properties properties) {
        super(properties.stacksTo(1));
    }
}
