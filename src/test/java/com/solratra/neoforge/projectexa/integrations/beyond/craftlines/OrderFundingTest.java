package com.solratra.neoforge.projectexa.integrations.beyond.craftlines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.amicbeam.beyondcraftlines.common.crafting.RecipePlan;
import com.amicbeam.beyondcraftlines.common.menu.CraftlineOrderMenu;
import com.amicbeam.beyondcraftlines.common.network.SubmitOrderPayload;
import com.amicbeam.beyondcraftlines.common.runtime.RecipeOrderJob;
import com.amicbeam.beyondcraftlines.common.runtime.RecipeOrderSavedData;
import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.solratra.neoforge.projectexa.registries.Items;
import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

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
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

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
        NeoForgeBoot.client(planner);
        if (PayloadRegistrar.registrations().stream().noneMatch(r -> r.type() == OrderPackets.Submit.TYPE))
            OrderPackets.register(new PayloadRegistrar("test"));
        var recipes = planner.server.getRecipeManager();
        var before = new ArrayList<>(recipes.getRecipes());
        ResourceLocation gearId = ResourceLocation.fromNamespaceAndPath("beyond_craftlines", "test_gear");
        try {
            var now = new ArrayList<>(before);
            now.add(new RecipeHolder<>(gearId, GEAR_RECIPE));
            recipes.replaceRecipes(now);
            planner.getInventory().setItem(20, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
            EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(INGOT)), 8L);
            IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(planner.getUUID());
            knowledge.addKnowledge(new ItemStack(INGOT));
            knowledge.setEmc(BigInteger.valueOf(100));

            // The network holds one ingot; the gear needs two.
            var ingot = new ItemStackKey(new ItemStack(INGOT));
            DimensionsNet network = new DimensionsNet(41);
            network.getUnifiedStorage().insert(ingot, 1, false);
            planner.containerMenu = new CraftlineOrderMenu(5, network, false);
            List<RecipeOrderJob> jobs = RecipeOrderSavedData.get(planner.serverLevel()).jobs();
            int queued = jobs.size();

            // What the order screen sends with the mode on: an approval for less than the bill is refused.
            assertThrows(IllegalStateException.class, () -> PacketDistributor.sendToServer(new OrderPackets.Submit(5, BigInteger.valueOf(7),
                    List.of("beyond_craftlines:test_ingot"), new SubmitOrderPayload(5, gearId, 1))));
            assertEquals(queued, jobs.size());
            assertEquals(1L, network.getUnifiedStorage().getStackByKey(ingot).amount());

            PacketDistributor.sendToServer(new OrderPackets.Submit(5, BigInteger.valueOf(8),
                    List.of("beyond_craftlines:test_ingot"), new SubmitOrderPayload(5, gearId, 1)));
            assertEquals(List.of(new RecipePlan.ReservedMaterial(ingot, 2)), jobs.get(queued).reserved());
            assertEquals(0L, network.getUnifiedStorage().getStackByKey(ingot).amount());
            assertEquals(BigInteger.valueOf(92), knowledge.getEmc());
        } finally {
            recipes.replaceRecipes(before);
            planner.server.getPlayerList().remove(planner);
            net.minecraft.client.Minecraft.getInstance().player = null;
        }
    }
}
