// Stand-in for Beyond Dimensions' UnifiedStorage: a network's combined storage, an amount per key; fuzzy matches are the same item with any components.
package com.wintercogs.beyonddimensions.api.dimensionnet;

import com.wintercogs.beyonddimensions.api.storage.handler.IStackHandler;
import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnifiedStorage implements IStackHandler {
    private final Map<IStackKey<?>, Long> amounts = new LinkedHashMap<>();
    public List<KeyAmount> getStorage() { return amounts.entrySet().stream().filter(e -> e.getValue() > 0).map(e -> new KeyAmount(e.getKey(), e.getValue())).toList(); }
    @Override public Iterable<KeyAmount> getFuzzyMatches(IStackKey<?> key) { return getStorage().stream().filter(k -> k.key() instanceof ItemStackKey a && key instanceof ItemStackKey b ? a.getReadOnlyStack().is(b.getReadOnlyStack().getItem()) : k.key().equals(key)).toList(); }
    @Override public KeyAmount getStackByKey(IStackKey<?> key) { return new KeyAmount(key, amounts.getOrDefault(key, 0L)); }
    @Override public KeyAmount extract(IStackKey<?> key, int amount, boolean simulate, boolean fuzzy) {
        long taken = Math.min(amount, amounts.getOrDefault(key, 0L));
        if (!simulate) amounts.merge(key, -taken, Long::sum);
        return new KeyAmount(key, taken);
    }
    @Override public KeyAmount insert(IStackKey<?> key, long amount, boolean simulate) {
        if (!simulate) amounts.merge(key, amount, Long::sum);
        return new KeyAmount(key, 0);
    }
}
