// Stand-in for Beyond Craftlines' OrderOrigin: what placed an order.
package com.amicbeam.beyondcraftlines.common.runtime;

public final class OrderOrigin {
}
