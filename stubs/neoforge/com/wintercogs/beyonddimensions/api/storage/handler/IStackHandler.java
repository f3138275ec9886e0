// Stand-in for Beyond Dimensions' IStackHandler: a network storage of keyed amounts.
package com.wintercogs.beyonddimensions.api.storage.handler;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;

public interface IStackHandler {
    Iterable<KeyAmount> getFuzzyMatches(IStackKey<?> key);
    KeyAmount getStackByKey(IStackKey<?> key);
    KeyAmount extract(IStackKey<?> key, int amount, boolean simulate, boolean fuzzy);
    KeyAmount insert(IStackKey<?> key, long amount, boolean simulate);
}
