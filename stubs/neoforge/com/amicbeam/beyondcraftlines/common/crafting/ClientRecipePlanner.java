// Stand-in for Beyond Craftlines' ClientRecipePlanner: the client's plan proposal for an order.
package com.amicbeam.beyondcraftlines.common.crafting;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ClientRecipePlanner {
    public record Proposal(Map<String, ResourceLocation> recipes, Map<IStackKey<?>, Long> ingredients, Map<IStackKey<?>, Long> missing, Map<IStackKey<?>, Long> extraction, boolean searchExhausted, PlanningOutcome outcome) {
        public boolean craftable() { return outcome == PlanningOutcome.READY; }
    }
}
