// Stand-in for Beyond Dimensions' BuiltinSlotInteractions: the terminal's slot click behaviours.
package com.wintercogs.beyonddimensions.common.menu.interaction;

public class BuiltinSlotInteractions {
}
