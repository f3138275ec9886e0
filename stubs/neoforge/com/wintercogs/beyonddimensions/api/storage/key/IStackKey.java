// Stand-in for Beyond Dimensions' IStackKey: a stack type without amount.
package com.wintercogs.beyonddimensions.api.storage.key;

public interface IStackKey<T> {
    boolean isSameTypeSameComponents(IStackKey<?> other);
}
