/*
 * Checks that a Beyond Craftlines order for one gear, which needs two ingots while the storage
 * network holds one, is covered with EMC when the screen's EMC option is on. The server player and
 * the client player each get a CraftlineOrderMenu with container id 5 over the same DimensionsNet,
 * so a click on the client screen is carried out against that network. Clicks are made at fixed
 * offsets from the screen's corner: (120, 10) toggles the option and (10, 140) submits the order.
 * Every accepted order adds one job to RecipeOrderSavedData, so the job count taken before any
 * click tells which jobs are new. The test first makes the quoted price stale and expects a
 * refusal, then accepts a fresh quote, then sends an order with the option off.
 */
package com.solratra.neoforge.projectexa.integrations.beyond.craftlines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amicbeam.beyondcraftlines.client.CraftlineOrderScreen;
import com.amicbeam.beyondcraftlines.common.crafting.RecipePlan;
import com.amicbeam.beyondcraftlines.common.menu.CraftlineOrderMenu;
import com.amicbeam.beyondcraftlines.common.runtime.RecipeOrderJob;
import com.amicbeam.beyondcraftlines.common.runtime.RecipeOrderSavedData;
import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.math.BigInteger;
import java.util.List;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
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
    /**
     * The item lookups run when the class loads, so GEAR_RECIPE and each test can refer to INGOT
     * and GEAR directly.
     */
    private static final Item INGOT = OtherMods.item("beyond_craftlines", "test_ingot");
    private static final Item GEAR = OtherMods.item("beyond_craftlines", "test_gear");

    /** Two ingots make a gear. */
    private static final CraftingRecipe GEAR_RECIPE = new CraftingRecipe() {
        // matches always returns false, so a crafting grid never matches this recipe; what the
        // order uses is the ingredient list and the GEAR result below.
        @Override public boolean matches(CraftingInput input, Level level) { return false; }
        @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return new ItemStack(GEAR); }
        @Override public boolean canCraftInDimensions(int width, int height) { return true; }
        @Override public RecipeType<?> getType() { return RecipeType.CRAFTING; }
        @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return new ItemStack(GEAR); }
        // The two INGOT ingredients are separate entries, so one gear is planned as two ingots,
        // not one.
        @Override public NonNullList<Ingredient> getIngredients() { NonNullList<Ingredient> in = NonNullList.create(); in.add(Ingredient.of(INGOT)); in.add(Ingredient.of(INGOT)); return in; }
    };

    @Test
    void missingMaterialsOfAnOrderAreBoughtWithEmcWhenTheJobIsSaved() {
        ServerPlayer planner = NeoForgeBoot.tabletClient("Planner");
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer client = mc.player;
        // The same id and recipe object are used on the server and on the client, so both sides
        // plan the same gear.
        var gearRecipe = new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("beyond_craftlines", "test_gear"), GEAR_RECIPE);
        // withRecipes adds the recipe to the server's manager, and try-with-resources takes it
        // back out when the block ends, even if an assertion fails.
        try (var added = NeoForgeBoot.withRecipes(planner.server.getRecipeManager(), gearRecipe)) {
            // The client's recipe manager is replaced by a list holding only the gear recipe, so
            // the screen built on the client can find it.
            mc.level.getRecipeManager().replaceRecipes(List.of(gearRecipe));
            // learn gives INGOT a value of 8 and sets the planner's EMC to 100, which is the
            // starting point for every EMC assertion below.
            IKnowledgeProvider knowledge = NeoForgeBoot.learn(planner, new ItemStack(INGOT), 8, 100);

            // The network holds one ingot; the gear needs two.
            var ingot = new ItemStackKey(new ItemStack(INGOT));
            DimensionsNet network = new DimensionsNet(41);
            // The network starts with a single ingot, one short of the two that a gear needs.
            network.getUnifiedStorage().insert(ingot, 1, false);
            var gear = new ItemStackKey(new ItemStack(GEAR));
            // The server-side menu is set by hand, so the order that the client screen sends is
            // handled on the server against this same network.
            planner.containerMenu = new CraftlineOrderMenu(5, planner, network, false, gear);
            List<RecipeOrderJob> jobs = RecipeOrderSavedData.get(planner.serverLevel()).jobs();
            // jobs is the live list held by the saved data, so later reads of its size and of
            // jobs.get(queued) see the jobs this test adds.
            int queued = jobs.size();
            CraftlineOrderScreen screen = new CraftlineOrderScreen(new CraftlineOrderMenu(5, client, network, false, gear), client.getInventory(), Component.empty());
            mc.setScreen(screen);
            // Every click below is placed relative to this corner, which is taken from the first
            // screen only.
            int left = screen.getGuiLeft(), top = screen.getGuiTop();

            // OrderScreenMixin's EMC toggle quotes the missing ingot at 8; after a price rise the server refuses that approval.
            assertTrue(screen.mouseClicked(left + 120, top + 10, 0));
            // Rendering with the option on builds the quote, which prices the missing ingot at 8.
            screen.render(new GuiGraphics(), left + 30, top + 50, 0);
            // The ingot's price is raised to 9 after the quote, so the 8 that the screen sent no
            // longer matches the server's price.
            EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(INGOT)), 9L);
            assertTrue(screen.mouseClicked(left + 10, top + 140, 0));
            // The refused order adds no job, leaves the one stored ingot in place, and sends the
            // player a chat line asking for a fresh preview.
            assertEquals(queued, jobs.size());
            assertEquals(1L, network.getUnifiedStorage().getStackByKey(ingot).amount());
            assertEquals("refresh the preview", client.messages.get(client.messages.size() - 1).getString());

            // Toggled off and on, the order is quoted again, and the job keeps the stored ingot and the bought one.
            screen.mouseClicked(left + 120, top + 10, 0);
            // Toggling off and back on makes the screen quote again, this time at 9.
            screen.mouseClicked(left + 120, top + 10, 0);
            assertTrue(screen.mouseClicked(left + 10, top + 140, 0));
            // The two reserved ingots are the one taken from storage plus the one bought, so
            // storage drops to 0 and EMC drops to 100 - 9 = 91.
            assertEquals(List.of(new RecipePlan.ReservedMaterial(ingot, 2)), jobs.get(queued).reserved());
            assertEquals(0L, network.getUnifiedStorage().getStackByKey(ingot).amount());
            assertEquals(BigInteger.valueOf(91), knowledge.getEmc());

            // With the toggle off, a screen opened over two stored ingots sends Beyond Craftlines' own order, which takes them without EMC.
            network.getUnifiedStorage().insert(ingot, 2, false);
            // The new screen has not been clicked, so its option is off; the click reuses the left
            // and top from the first screen.
            mc.setScreen(screen = new CraftlineOrderScreen(new CraftlineOrderMenu(5, client, network, false, gear), client.getInventory(), Component.empty()));
            assertTrue(screen.mouseClicked(left + 10, top + 140, 0));
            assertEquals(List.of(new RecipePlan.ReservedMaterial(ingot, 2)), jobs.get(queued + 1).reserved());
            assertEquals(0L, network.getUnifiedStorage().getStackByKey(ingot).amount());
            // EMC stays at 91 because the mod's own order took both ingots from storage.
            assertEquals(BigInteger.valueOf(91), knowledge.getEmc());
        } finally {
            // disconnect runs in finally, so the tablet client is torn down even when an assertion
            // fails.
            NeoForgeBoot.disconnect();
        }
    }
}
