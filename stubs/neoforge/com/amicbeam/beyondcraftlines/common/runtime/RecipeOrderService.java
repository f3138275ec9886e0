// Stand-in for Beyond Craftlines' RecipeOrderService: enqueues validated plans as order jobs on their network, reserving the plan's stored materials; a material the storage lacks releases what was taken and no job is made.
package com.amicbeam.beyondcraftlines.common.runtime;

import com.amicbeam.beyondcraftlines.common.crafting.RecipePlan;
import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.dimensionnet.UnifiedStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public final class RecipeOrderService {
    public static RecipeOrderJob enqueueValidated(ServerLevel level, UUID owner, int networkId, ResourceLocation target, long count, boolean blocking, OrderOutputDestination destination, RecipePlan plan) { return enqueueValidated(level, owner, networkId, target, count, blocking, destination, new OrderOrigin(), plan); }
    public static RecipeOrderJob enqueueValidated(ServerLevel level, UUID owner, int networkId, ResourceLocation target, long count, boolean blocking, OrderOutputDestination destination, OrderOrigin origin, RecipePlan plan) {
        DimensionsNet network = DimensionsNet.getNetFromId(networkId);
        if (network == null || !plan.craftable()) throw new IllegalStateException("beyond_craftlines.planning_stale");
        List<RecipePlan.ReservedMaterial> reserved = reserveInitial(network.getUnifiedStorage(), plan.reserved());
        RecipeOrderJob job = RecipeOrderJob.create(UUID.randomUUID(), owner, networkId, target, count, plan.steps(), blocking, destination, RecipeOrderJob.Status.QUEUED, "", level.getGameTime(), 0L, reserved);
        RecipeOrderSavedData.get(level).put(job);
        return job;
    }
    private static List<RecipePlan.ReservedMaterial> reserveInitial(UnifiedStorage storage, List<RecipePlan.ReservedMaterial> required) {
        List<RecipePlan.ReservedMaterial> taken = new ArrayList<>();
        for (RecipePlan.ReservedMaterial material : required) {
            if (storage.extract(material.key(), (int) material.amount(), true, false).amount() < material.amount()) {
                releaseReservations(storage, taken);
                throw new IllegalStateException("beyond_craftlines.planning_materials_changed");
            }
            storage.extract(material.key(), (int) material.amount(), false, false);
            taken.add(material);
        }
        return List.copyOf(taken);
    }
    private static void releaseReservations(UnifiedStorage storage, List<RecipePlan.ReservedMaterial> reserved) { reserved.forEach(material -> storage.insert(material.key(), material.amount(), false)); }
}
