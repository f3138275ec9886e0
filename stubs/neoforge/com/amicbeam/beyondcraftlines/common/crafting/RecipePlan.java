// Stand-in for Beyond Craftlines' RecipePlan: the steps, missing materials and reservations that craft an amount of a target.
package com.amicbeam.beyondcraftlines.common.crafting;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record RecipePlan(IStackKey<?> targetKey, long requested, List<Step> steps, List<Material> missing, List<ReservedMaterial> reserved) {
    public boolean craftable() { return missing.isEmpty(); }
    public record Step(ResourceLocation recipe, IStackKey<?> outputKey) {}
    public record Material(IStackKey<?> key, long amount) {}
    public record ReservedMaterial(IStackKey<?> key, long amount) {}
}
