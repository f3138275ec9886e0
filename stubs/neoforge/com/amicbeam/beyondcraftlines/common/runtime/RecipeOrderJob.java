// Stand-in for Beyond Craftlines' RecipeOrderJob: a queued crafting order.
package com.amicbeam.beyondcraftlines.common.runtime;

import com.amicbeam.beyondcraftlines.common.crafting.RecipePlan;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class RecipeOrderJob {
    public enum Status {}
    public static RecipeOrderJob create(UUID id, UUID network, int owner, ResourceLocation target, long count, List<RecipePlan.Step> steps, boolean autostart, OrderOutputDestination destination, Status status, String message, long created, long finished, List<RecipePlan.ReservedMaterial> reserved) { return new RecipeOrderJob(); }
}
