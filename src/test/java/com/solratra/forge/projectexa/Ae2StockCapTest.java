package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.VariantCounter;

import org.junit.jupiter.api.Test;

/** Ae2StorageCountMixin, applied at start, on a VariantCounter: an add that would wrap pins the count instead. */
class Ae2StockCapTest {
    @Test
    void overflowingAddIsPinnedAtMaxValue() {
        VariantCounter counter = new VariantCounter();
        AEKey key = new AEKey() {};
        counter.set(key, Long.MAX_VALUE - 6);
        counter.add(key, 1);
        assertEquals(Long.MAX_VALUE - 5, counter.get(key));
        counter.add(key, 6);
        assertEquals(Long.MAX_VALUE, counter.get(key));
    }
}
