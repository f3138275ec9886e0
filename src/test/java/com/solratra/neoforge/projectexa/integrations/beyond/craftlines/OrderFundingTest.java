package com.solratra.neoforge.projectexa.integrations.beyond.craftlines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.amicbeam.beyondcraftlines.common.crafting.PlanningSnapshotService;
import com.amicbeam.beyondcraftlines.common.crafting.RecipePlan;
import com.amicbeam.beyondcraftlines.common.crafting.RecipePlanningService;
import com.amicbeam.beyondcraftlines.common.crafting.RecipeResolutionOverrides;
import com.amicbeam.beyondcraftlines.common.runtime.RecipeOrderJob;
import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.solratra.neoforge.projectexa.registries.Items;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class OrderFundingTest {
    private static final Item INGOT = OtherMods.item("beyond_craftlines", "test_ingot");
    private static final Item GEAR = OtherMods.item("beyond_craftlines", "test_gear");

    /** Two ingots make a gear. */
    private static final CraftingRecipe GEAR_RECIPE = new CraftingRecipe() {
        @Override public boolean matches(CraftingInput input, Level level) { return false; }
        @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return new ItemStack(GEAR); }
        @Override public boolean canCraftInDimensions(int width, int height) { return true; }
        @Override public RecipeType<?> getType() { return RecipeType.CRAFTING; }
        @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return new ItemStack(GEAR); }
        @Override public NonNullList<Ingredient> getIngredients() { NonNullList<Ingredient> in = NonNullList.create(); in.add(Ingredient.of(INGOT)); in.add(Ingredient.of(INGOT)); return in; }
    };

    @Test
    void missingMaterialsOfAnOrderAreBoughtWithEmcWhenTheJobIsSaved() {
        ServerPlayer planner = NeoForgeBoot.login("Planner");
        var recipes = planner.server.getRecipeManager();
        var before = new ArrayList<>(recipes.getRecipes());
        try {
            var now = new ArrayList<>(before);
            now.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("beyond_craftlines", "test_gear"), GEAR_RECIPE));
            recipes.replaceRecipes(now);
            planner.getInventory().setItem(20, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
            EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(INGOT)), 8L);
            IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(planner.getUUID());
            knowledge.addKnowledge(new ItemStack(INGOT));
            knowledge.setEmc(BigInteger.valueOf(100));

            // The network holds one ingot; the gear needs two.
            var ingot = new ItemStackKey(new ItemStack(INGOT));
            var gear = new ItemStackKey(new ItemStack(GEAR));
            var stock = new PlanningSnapshotService.Snapshot(List.of(new PlanningSnapshotService.ComponentEntry(ingot, 1)), 3);
            var choices = new RecipeResolutionOverrides(Map.of());
            RecipePlan nativePlan = RecipePlanningService.validateFixed(planner.serverLevel(), gear, 1, stock, Set.of(), choices);
            assertEquals(List.of(new RecipePlan.Material(ingot, 1)), nativePlan.missing());

            // An approval for less than the bill is refused.
            assertThrows(IllegalStateException.class, () -> OrderFunding.verify(planner, nativePlan, stock, Set.of(), choices,
                    new OrderPackets.Approval(BigInteger.valueOf(7), Set.of("beyond_craftlines:test_ingot"))));

            OrderFunding funding = OrderFunding.verify(planner, nativePlan, stock, Set.of(), choices,
                    new OrderPackets.Approval(BigInteger.valueOf(8), Set.of("beyond_craftlines:test_ingot")));
            assertEquals(List.of(new RecipePlan.ReservedMaterial(ingot, 1)), funding.plan().reserved());
            // What the reservation mixin does inside the native enqueue.
            List<RecipePlan.ReservedMaterial> job = new ArrayList<>();
            funding.enqueue(() -> {
                job.addAll(OrderFunding.current().addPurchases(funding.plan().reserved()));
                OrderFunding.current().save(() -> { });
                return new RecipeOrderJob();
            });
            assertEquals(List.of(new RecipePlan.ReservedMaterial(ingot, 2)), job);
            assertEquals(BigInteger.valueOf(92), knowledge.getEmc());
        } finally {
            recipes.replaceRecipes(before);
            planner.server.getPlayerList().remove(planner);
        }
    }
}
