// Stand-in for Beyond Craftlines' RecipeOrderSavedData: the saved queue of order jobs.
package com.amicbeam.beyondcraftlines.common.runtime;

public class RecipeOrderSavedData {
    public void put(RecipeOrderJob job) {}
}
