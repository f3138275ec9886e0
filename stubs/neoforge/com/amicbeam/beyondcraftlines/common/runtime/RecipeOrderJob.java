// Stand-in for Beyond Craftlines' RecipeOrderJob: a queued crafting order with the materials reserved for it.
package com.amicbeam.beyondcraftlines.common.runtime;

import com.amicbeam.beyondcraftlines.common.crafting.RecipePlan;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public record RecipeOrderJob(UUID id, UUID owner, int networkId, ResourceLocation target, long count, List<RecipePlan.Step> steps, boolean blocking, OrderOutputDestination destination, Status status, String message, long created, long finished, List<RecipePlan.ReservedMaterial> reserved) {
    public enum Status { QUEUED }
    public static RecipeOrderJob create(UUID id, UUID owner, int networkId, ResourceLocation target, long count, List<RecipePlan.Step> steps, boolean blocking, OrderOutputDestination destination, Status status, String message, long created, long finished, List<RecipePlan.ReservedMaterial> reserved) { return new RecipeOrderJob(id, owner, networkId, target, count, steps, blocking, destination, status, message, created, finished, reserved); }
}
