// Stand-in for Beyond Dimensions' KeyAmount: a stack type with an amount.
package com.wintercogs.beyonddimensions.api.storage.key;

public record KeyAmount(IStackKey<?> key, long amount) {
    public boolean isEmpty() { return key == null || amount <= 0; }
}
