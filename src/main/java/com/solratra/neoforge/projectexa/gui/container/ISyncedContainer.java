package com.solratra.neoforge.projectexa.gui.container;

import java.math.BigInteger;

import net.minecraft.world.item.ItemStack;

/**
 * A menu that receives values too large for vanilla's container data, and a condenser lock.
 */
public interface ISyncedContainer {
    void updateLong(int property, long value);

    void updateBigInteger(int property, BigInteger value);

    void updateLock(ItemStack lock);
}
