package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.stacks.AEKey;

import com.solratra.forge.projectexa.mixin.Ae2StorageCountMixin;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Ae2StorageCountMixin on a VariantCounter: an add that would wrap pins the count instead. */
class Ae2StockCapTest {
    static final class Counter extends Ae2StorageCountMixin {
        final Map<AEKey, Long> counts = new HashMap<>();
        @Override public long get(AEKey key) { return counts.getOrDefault(key, 0L); }
        @Override public void set(AEKey key, long amount) { counts.put(key, amount); }
    }

    @Test
    void overflowingAddIsPinnedAtMaxValue() throws Exception {
        Method add = Ae2StorageCountMixin.class.getDeclaredMethod("projectexa$capOverflowingStock", AEKey.class, long.class, CallbackInfo.class);
        add.setAccessible(true);
        Counter counter = new Counter();
        AEKey key = new AEKey() {};
        counter.set(key, Long.MAX_VALUE - 5);

        CallbackInfo fits = new CallbackInfo("add", true);
        add.invoke(counter, key, 5L, fits);
        assertFalse(fits.isCancelled());

        CallbackInfo overflows = new CallbackInfo("add", true);
        add.invoke(counter, key, 6L, overflows);
        assertTrue(overflows.isCancelled());
        assertEquals(Long.MAX_VALUE, counter.get(key));
    }
}
