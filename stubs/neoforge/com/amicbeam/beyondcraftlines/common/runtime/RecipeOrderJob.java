// Stand-in for Beyond Craftlines' RecipeOrderJob: a queued crafting order.
package com.amicbeam.beyondcraftlines.common.runtime;

public class RecipeOrderJob {
}
