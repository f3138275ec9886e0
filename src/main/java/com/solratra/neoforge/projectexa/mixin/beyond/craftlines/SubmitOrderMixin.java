/*
 * Wraps two calls inside the submit handler lambda of SubmitOrderPayload so that an order carrying
 * an approval is checked and funded before it is queued. An approval is attached to one payload
 * instance through projectexa$approve, and a payload without one passes through both wrappers
 * unchanged. projectexa$verify runs the original fixed validation, hands the resulting plan and
 * its inputs to OrderFunding.verify, and keeps the returned funding in a shared local.
 * projectexa$enqueue reads that local in the same lambda call and, when it is set, enqueues
 * through the funding object and then syncs it. Because the two wrappers meet only through @Share,
 * verify must run before enqueue within one handler call.
 */
package com.solratra.neoforge.projectexa.mixin.beyond.craftlines;

import com.amicbeam.beyondcraftlines.common.crafting.PlanningSnapshotService;
import com.amicbeam.beyondcraftlines.common.crafting.RecipePlan;
import com.amicbeam.beyondcraftlines.common.crafting.RecipeResolutionOverrides;
import com.amicbeam.beyondcraftlines.common.network.SubmitOrderPayload;
import com.amicbeam.beyondcraftlines.common.runtime.OrderOutputDestination;
import com.amicbeam.beyondcraftlines.common.runtime.RecipeOrderJob;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;
import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.solratra.neoforge.projectexa.integrations.beyond.craftlines.OrderFunding;
import com.solratra.neoforge.projectexa.integrations.beyond.craftlines.OrderPackets;

import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/** Verifies and funds approved orders before they are enqueued. */
@Mixin(value = SubmitOrderPayload.class, remap = false)
abstract class SubmitOrderMixin implements OrderPackets.Approved {
    /**
     * Holds the approval attached to this payload instance; null means the submission was not
     * approved, and both wrappers then keep the base behaviour.
     */
    @Unique private OrderPackets.Approval projectexa$approval;

    @Override
    public void projectexa$approve(OrderPackets.Approval approval) {
        this.projectexa$approval = approval;
    }

    /**
     * Replaces the fixed-plan validation call inside the handler lambda, and sees the handler's
     * context and payload as captured arguments.
     */
    @WrapOperation(
            method = "lambda$handle$2",
            at = @At(value = "INVOKE", target = "Lcom/amicbeam/beyondcraftlines/common/crafting/RecipePlanningService;validateFixed(Lnet/minecraft/server/level/ServerLevel;Lcom/wintercogs/beyonddimensions/api/storage/key/IStackKey;JLcom/amicbeam/beyondcraftlines/common/crafting/PlanningSnapshotService$Snapshot;Ljava/util/Set;Lcom/amicbeam/beyondcraftlines/common/crafting/RecipeResolutionOverrides;)Lcom/amicbeam/beyondcraftlines/common/crafting/RecipePlan;")
    )
    private static RecipePlan projectexa$verify(
            ServerLevel level,
            IStackKey<?> target,
            long amount,
            PlanningSnapshotService.Snapshot inventory,
            Set<String> modes,
            RecipeResolutionOverrides choices,
            Operation<RecipePlan> original,
            @Local(argsOnly = true) IPayloadContext context,
            @Local(argsOnly = true) SubmitOrderPayload payload,
            @Share("funding") LocalRef<OrderFunding> saved
    ) {
        // Validation runs first, so funding always starts from the plan the base mod produced, and
        // an exception here stops the wrapper before any funding is done.
        var plan = original.call(level, target, amount, inventory, modes, choices);
        var player = (ServerPlayer) context.player();
        // The cast through Object reaches the unique field that this mixin adds to the payload,
        // since the compiler does not know SubmitOrderPayload carries it.
        var approved = ((SubmitOrderMixin) (Object) payload).projectexa$approval;
        // The shared slot stays unset here, which tells projectexa$enqueue to call the original
        // directly.
        if (approved == null) return plan;

        var funding = OrderFunding.verify(
                player,
                plan,
                inventory,
                modes,
                choices,
                approved
        );
        // Saved for projectexa$enqueue, which runs later in the same lambda invocation and reads
        // the same shared slot.
        saved.set(funding);
        // The handler continues with the plan that comes back from funding, which may differ from
        // the plan that was validated.
        return funding.plan();
    }

    /**
     * Replaces the enqueue call in the same lambda, so this wrapper shares the funding slot
     * written by projectexa$verify.
     */
    @WrapOperation(
            method = "lambda$handle$2",
            at = @At(value = "INVOKE", target = "Lcom/amicbeam/beyondcraftlines/common/runtime/RecipeOrderService;enqueueValidated(Lnet/minecraft/server/level/ServerLevel;Ljava/util/UUID;ILnet/minecraft/resources/ResourceLocation;JZLcom/amicbeam/beyondcraftlines/common/runtime/OrderOutputDestination;Lcom/amicbeam/beyondcraftlines/common/crafting/RecipePlan;)Lcom/amicbeam/beyondcraftlines/common/runtime/RecipeOrderJob;")
    )
    private static RecipeOrderJob projectexa$enqueue(
            ServerLevel level,
            UUID owner,
            int networkId,
            ResourceLocation id,
            long multiple,
            boolean autostart,
            OrderOutputDestination destination,
            RecipePlan plan,
            Operation<RecipeOrderJob> original,
            @Share("funding") LocalRef<OrderFunding> saved
    ) {
        var funding = saved.get();
        // Null when no approval was present, so the order is queued exactly as the base mod would
        // queue it.
        if (funding == null)
            return original.call(level, owner, networkId, id, multiple, autostart, destination, plan);

        // The original enqueue is passed as a supplier, so the funding object decides when it runs
        // around its own steps.
        var job = funding.enqueue(() -> original.call(level, owner, networkId, id, multiple, autostart, destination, plan));
        // Sync runs only after the job has been created.
        funding.sync();
        return job;
    }
}
