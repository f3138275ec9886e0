/*
 * Changes how a recipe order is queued on the server when OrderFunding.current() holds a payment
 * for the exact plan being queued. For such an order, materials are reserved one at a time with
 * rollback on failure, the payment's purchases are added to the job's reserved list, and the job
 * is saved through the payment's save. Each wrapper compares plans by reference and leaves every
 * other order on the original calls, and the later steps release the reservations if job creation
 * throws.
 */
package com.solratra.neoforge.projectexa.mixin.beyond.craftlines;

import com.amicbeam.beyondcraftlines.common.crafting.RecipePlan;
import com.amicbeam.beyondcraftlines.common.runtime.OrderOutputDestination;
import com.amicbeam.beyondcraftlines.common.runtime.RecipeOrderJob;
import com.amicbeam.beyondcraftlines.common.runtime.RecipeOrderSavedData;
import com.amicbeam.beyondcraftlines.common.runtime.RecipeOrderService;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.dimensionnet.UnifiedStorage;
import com.solratra.neoforge.projectexa.integrations.beyond.craftlines.OrderFunding;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = RecipeOrderService.class, remap = false)
abstract class ReservationMixin {
    /**
     * Binds to the service's own private release method; the AssertionError body is never run.
     */
    @Shadow
    private static void releaseReservations(
            final UnifiedStorage storage,
            final List<RecipePlan.ReservedMaterial> reserved
    ) { throw new AssertionError(); }

    @WrapOperation(method = "enqueueValidated(Lnet/minecraft/server/level/ServerLevel;Ljava/util/UUID;ILnet/minecraft/resources/ResourceLocation;JZLcom/amicbeam/beyondcraftlines/common/runtime/OrderOutputDestination;Lcom/amicbeam/beyondcraftlines/common/runtime/OrderOrigin;Lcom/amicbeam/beyondcraftlines/common/crafting/RecipePlan;)Lcom/amicbeam/beyondcraftlines/common/runtime/RecipeOrderJob;",
            at = @At(value = "INVOKE",
                    target = "Lcom/amicbeam/beyondcraftlines/common/runtime/RecipeOrderService;reserveInitial(Lcom/wintercogs/beyonddimensions/api/dimensionnet/UnifiedStorage;Ljava/util/List;)Ljava/util/List;"))
    private static List<RecipePlan.ReservedMaterial> projectexa$reserve(
            final UnifiedStorage storage,
            final List<RecipePlan.ReservedMaterial> required,
            final Operation<List<RecipePlan.ReservedMaterial>> reserve,
            final @Local(argsOnly = true) RecipePlan plan
    ) {
        final OrderFunding payment = OrderFunding.current();
        // Reference comparison, so a payment only changes an order for the same plan object it was
        // created with.
        if (payment == null || payment.plan() != plan) return reserve.call(storage, required);
        // Reserve each material separately so a failure releases exactly what was already taken.
        final ArrayList<RecipePlan.ReservedMaterial> taken = new ArrayList<>(required.size());
        // Catching Error as well ensures rollback on any throw. For example, if the third of three
        // materials fails, the two already taken are released and the original failure is
        // rethrown.
        try {
            for (final RecipePlan.ReservedMaterial material : required)
                taken.addAll(reserve.call(storage, List.of(material)));
            // Returns an unmodifiable list of everything reserved, one call's results after
            // another.
            return List.copyOf(taken);
        } catch (final RuntimeException | Error failure) {
            releaseReservations(storage, taken);
            throw failure;
        }
    }

    @WrapOperation(method = "enqueueValidated(Lnet/minecraft/server/level/ServerLevel;Ljava/util/UUID;ILnet/minecraft/resources/ResourceLocation;JZLcom/amicbeam/beyondcraftlines/common/runtime/OrderOutputDestination;Lcom/amicbeam/beyondcraftlines/common/runtime/OrderOrigin;Lcom/amicbeam/beyondcraftlines/common/crafting/RecipePlan;)Lcom/amicbeam/beyondcraftlines/common/runtime/RecipeOrderJob;",
            at = @At(value = "INVOKE",
                    target = "Lcom/amicbeam/beyondcraftlines/common/runtime/RecipeOrderJob;create(Ljava/util/UUID;Ljava/util/UUID;ILnet/minecraft/resources/ResourceLocation;JLjava/util/List;ZLcom/amicbeam/beyondcraftlines/common/runtime/OrderOutputDestination;Lcom/amicbeam/beyondcraftlines/common/runtime/RecipeOrderJob$Status;Ljava/lang/String;JJLjava/util/List;)Lcom/amicbeam/beyondcraftlines/common/runtime/RecipeOrderJob;"))
    private static RecipeOrderJob projectexa$materials(
            final UUID id,
            final UUID owner,
            final int networkId,
            final ResourceLocation target,
            final long count,
            final List<RecipePlan.Step> steps,
            final boolean blocking,
            final OrderOutputDestination destination,
            final RecipeOrderJob.Status status,
            final String message,
            final long created,
            final long finished,
            final List<RecipePlan.ReservedMaterial> real,
            final Operation<RecipeOrderJob> create,
            final @Local(argsOnly = true) RecipePlan plan,
            final @Local DimensionsNet network
    ) {
        final OrderFunding payment = OrderFunding.current();
        // Orders without a matching payment get the job built from the reserved materials alone.
        if (payment == null || payment.plan() != plan)
            return create.call(
                    id,
                    owner,
                    networkId,
                    target,
                    count,
                    steps,
                    blocking,
                    destination,
                    status,
                    message,
                    created,
                    finished,
                    real
            );
        try {
            // The job's material list is whatever addPurchases returns for the reserved list, so
            // purchases are recorded on the job.
            return create.call(
                    id,
                    owner,
                    networkId,
                    target,
                    count,
                    steps,
                    blocking,
                    destination,
                    status,
                    message,
                    created,
                    finished,
                    payment.addPurchases(real)
            );
        } catch (final RuntimeException | Error failure) {
            // If adding purchases or creating the job throws, only the materials reserved earlier
            // are released on the network's unified storage before the failure is rethrown.
            releaseReservations(network.getUnifiedStorage(), real);
            throw failure;
        }
    }

    @WrapOperation(method = "enqueueValidated(Lnet/minecraft/server/level/ServerLevel;Ljava/util/UUID;ILnet/minecraft/resources/ResourceLocation;JZLcom/amicbeam/beyondcraftlines/common/runtime/OrderOutputDestination;Lcom/amicbeam/beyondcraftlines/common/runtime/OrderOrigin;Lcom/amicbeam/beyondcraftlines/common/crafting/RecipePlan;)Lcom/amicbeam/beyondcraftlines/common/runtime/RecipeOrderJob;",
            at = @At(value = "INVOKE",
                    target = "Lcom/amicbeam/beyondcraftlines/common/runtime/RecipeOrderSavedData;put(Lcom/amicbeam/beyondcraftlines/common/runtime/RecipeOrderJob;)V"))
    private static void projectexa$commit(
            final RecipeOrderSavedData data,
            final RecipeOrderJob job,
            final Operation<Void> save,
            final @Local(argsOnly = true) RecipePlan plan
    ) {
        final OrderFunding payment = OrderFunding.current();
        // For a funded order, the original put is passed to payment.save as a callback instead of
        // being called here directly.
        if (payment == null || payment.plan() != plan) save.call(data, job);
        else payment.save(() -> save.call(data, job));
    }
}
