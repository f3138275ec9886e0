// Stand-in for Beyond Craftlines' OrderOutputDestination: where an order's output goes.
package com.amicbeam.beyondcraftlines.common.runtime;

public final class OrderOutputDestination {
}
