// Stand-in for Beyond Dimensions' AutoRefillResultSlot: the terminal's crafting result slot.
package com.wintercogs.beyonddimensions.common.menu.widget.slot;

public class AutoRefillResultSlot {
}
