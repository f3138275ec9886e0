// Stand-in for Beyond Craftlines' StackKeyMatch: compares material keys.
package com.amicbeam.beyondcraftlines.common.crafting;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;

public final class StackKeyMatch {
    public static boolean exact(IStackKey<?> a, IStackKey<?> b) { return a != null && b != null && a.isSameTypeSameComponents(b); }
}
