package com.solratra.forge.projectexa.item;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

/**
 * The item handler of a player who carries a bound personal EMC warehouse. Only the part that the
 * TACZ ammo count reads is declared here; the combined handler comes with the warehouse.
 */
public abstract class EmcWarehouseInventoryHandler implements IItemHandler {
    /**
     * Counts the warehouse items that pass filter, stopping at limit.
     */
    public abstract int countMatchingWarehouseItems(Predicate<ItemStack> filter, int limit);
}
