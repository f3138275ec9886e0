// Stand-in for Beyond Craftlines' RecipeOrderService: enqueues validated plans as order jobs, reserving their stored materials.
package com.amicbeam.beyondcraftlines.common.runtime;

import com.amicbeam.beyondcraftlines.common.crafting.RecipePlan;
import com.wintercogs.beyonddimensions.api.dimensionnet.UnifiedStorage;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public final class RecipeOrderService {
    public static RecipeOrderJob enqueueValidated(ServerLevel level, UUID network, int owner, ResourceLocation id, long multiple, boolean autostart, OrderOutputDestination destination, RecipePlan plan) { return enqueueValidated(level, network, owner, id, multiple, autostart, destination, null, plan); }
    public static RecipeOrderJob enqueueValidated(ServerLevel level, UUID network, int owner, ResourceLocation id, long multiple, boolean autostart, OrderOutputDestination destination, OrderOrigin origin, RecipePlan plan) { return null; }
    private static List<RecipePlan.ReservedMaterial> reserveInitial(UnifiedStorage storage, List<RecipePlan.ReservedMaterial> required) { return required; }
    private static void releaseReservations(UnifiedStorage storage, List<RecipePlan.ReservedMaterial> reserved) {}
}
