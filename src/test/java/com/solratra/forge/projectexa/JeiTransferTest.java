/*
 * Exercises the JEI integration end to end against a connected server player. Recipe-transfer "+"
 * buttons fill the tablet's grids or the player's inventory and pay for missing inputs with EMC.
 * Cheat-key clicks buy an item onto the cursor or into the inventory. The stone table reports its
 * exclusion areas. Items are registered once with fixed EMC values (brick 4, gem 10) and recipes
 * are added to the server's recipe map per test. Each test reads its result on the server, with
 * EMC taken from the knowledge provider, and the after-each hook disconnects and switches the
 * client EMC state off.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.ForgeBoot.TestRecipe;
import com.solratra.forge.projectexa.config.JeiEmcClientState;
import com.solratra.forge.projectexa.gui.GUIArcaneTransmutationTablet;
import com.solratra.forge.projectexa.gui.GUIStoneTable;
import com.solratra.forge.projectexa.gui.ProjectExaTransferIcon;
import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.item.ItemArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.JeiCreativeDelivery;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.List;
import java.util.stream.IntStream;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.common.Internal;
import mezz.jei.common.config.ClientConfig;
import mezz.jei.common.config.GiveMode;
import mezz.jei.gui.input.handlers.SameElementInputHandler;
import mezz.jei.gui.recipes.RecipeTransferButtonController;
import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.library.runtime.JeiRuntime;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** JEI's "+" and cheat keys buy into the tablet or the inventory with EMC; the stone table's JEI areas. */
class JeiTransferTest {
    private static final Item BRICK = ForgeBoot.item("jei_brick", 4);
    private static final Item GEM = ForgeBoot.item("jei_gem", 10);
    /**
     * Output of every test recipe, built directly rather than through ForgeBoot.item like the
     * priced inputs.
     */
    private static final Item UPGRADED = new Item(new Item.Properties());

    /**
     * Puts the recipe into the server's recipe map under its own id so the server side sees it; a
     * second call with the same name replaces the entry.
     */
    private static TestRecipe recipe(String name, net.minecraft.world.item.crafting.RecipeType<?> type, Item... inputs) {
        TestRecipe recipe = new TestRecipe(new ResourceLocation("test", name), type, new ItemStack(UPGRADED), inputs);
        ForgeBoot.SERVER.m_129894_().recipes.put(recipe.m_6423_(), recipe);
        return recipe;
    }

    /** A server player (100 EMC, knows brick and gem, carries a tablet) first on the channel, and its client. */
    private static ServerPlayer connect(String name) {
        return ForgeBoot.connect(name, 100, BRICK, GEM);
    }

    private static BigInteger emc(ServerPlayer player) {
        return Util.getKnowledgeProvider(player).getEmc();
    }

    private static JeiRuntime runtime() {
        return (JeiRuntime) Internal.getJeiRuntime();
    }

    @AfterEach
    void disconnect() {
        ForgeBoot.disconnect();
        // Switches the client EMC state off after each test, since the cheat-key tests turn it on.
        JeiEmcClientState.setEnabled(false);
    }

    @Test
    void craftingPlusInTheTabletFillsTheGridAndPaysMissingInputs() {
        ServerPlayer server = connect("crafter");
        // The server player carries one brick in slot 0, and the client copy is given the same
        // brick below.
        server.getInventory().setItem(0, new ItemStack(BRICK));
        TestRecipe recipe = recipe("wall", net.minecraft.world.item.crafting.RecipeType.CRAFTING, BRICK, BRICK, GEM);
        ItemArcaneTransmutationTablet.openFromInventory(server);
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        client.getInventory().setItem(0, new ItemStack(BRICK));
        AbstractContainerMenu menu = client.f_36096_;

        IRecipeTransferHandler<AbstractContainerMenu, Object> handler = ForgeBoot.transferHandler(menu, RecipeTypes.CRAFTING);
        // With false then true JEI asks for a real transfer without maxing it; a null result means
        // no error was reported.
        assertNull(handler.transferRecipe(menu, recipe, recipe.slots(), client, false, true));
        AbstractContainerMenu tablet = server.f_36096_;
        // Slots 63, 64 and 65 of the tablet menu take the three inputs in order: brick, brick,
        // gem.
        assertTrue(tablet.f_38839_.get(63).m_7993_().is(BRICK) && tablet.f_38839_.get(64).m_7993_().is(BRICK) && tablet.f_38839_.get(65).m_7993_().is(GEM));
        // One brick was carried; the other and the gem cost 4 + 10 EMC.
        assertEquals(BigInteger.valueOf(86), emc(server));
        // The carried brick was moved out of slot 0 into the grid rather than bought.
        assertTrue(server.getInventory().getItem(0).isEmpty());
    }

    @Test
    void craftingPlusWithNoContainerOpensTheTabletWithTheRecipe() {
        ServerPlayer server = connect("wanderer");
        TestRecipe recipe = recipe("gems", net.minecraft.world.item.crafting.RecipeType.CRAFTING, GEM, GEM);
        // A recipe screen with no parent still offers a container menu, and transferring over it
        // opens the tablet.
        AbstractContainerMenu menu = new RecipesGui(null).getParentContainerMenu();
        assertNotNull(menu);

        assertNull(ForgeBoot.transferHandler(menu, RecipeTypes.CRAFTING).transferRecipe(menu, recipe, recipe.slots(), Minecraft.m_91087_().f_91074_, false, true));
        ContainerArcaneTransmutationTablet tablet = assertInstanceOf(ContainerArcaneTransmutationTablet.class, server.f_36096_);
        assertTrue(tablet.f_38839_.get(63).m_7993_().is(GEM) && tablet.f_38839_.get(64).m_7993_().is(GEM));
        // Two gems at 10 each: 100 - 20 = 80, with both placed in slots 63 and 64.
        assertEquals(BigInteger.valueOf(80), emc(server));
    }

    @Test
    void recipeScreenDrawsAPlusShortOfMaterialsWithTheTabletsHighlight() {
        // Zero EMC, one brick known and nothing carried, so the pair recipe cannot be paid for.
        ForgeBoot.connect("window_shopper", 0, BRICK);
        RecipesGui gui = new RecipesGui(null);
        gui.showRecipes(() -> RecipeTypes.CRAFTING, List.of(recipe("pair", net.minecraft.world.item.crafting.RecipeType.CRAFTING, BRICK, BRICK)));
        List<Integer> fills = new java.util.ArrayList<>();
        // Records the colour of each rectangle drawn through this override, so the assertion sees
        // every fill the screen makes.
        gui.m_88315_(new GuiGraphics() {
            @Override public void m_280509_(int minX, int minY, int maxX, int maxY, int color) { fills.add(color); }
        }, 0, 0, 0);
        // Nothing carried and no EMC: JEI would draw a blocked "+" plain; the tablet's status gives its own, clear, highlight.
        assertEquals(List.of(0), fills);
    }

    @Test
    void smithingPlusFillsTheTabletsSmithingSlotsWhoseResultUsesThem() {
        // This player also knows a vanilla item besides brick and gem, and keeps a gem in slot 3
        // so only the two bricks are bought.
        ServerPlayer server = ForgeBoot.connect("smith", 100, BRICK, GEM, net.minecraft.world.item.Items.f_42775_);
        server.getInventory().setItem(3, new ItemStack(GEM));
        TestRecipe recipe = recipe("upgrade", net.minecraft.world.item.crafting.RecipeType.f_44113_, BRICK, GEM, BRICK);
        LocalPlayer client = Minecraft.m_91087_().f_91074_;

        IRecipeTransferHandler<AbstractContainerMenu, Object> handler = ForgeBoot.transferHandler(client.f_36096_, RecipeTypes.SMITHING);
        assertNull(handler.transferRecipe(client.f_36096_, recipe, recipe.slots(), client, false, true));
        AbstractContainerMenu tablet = server.f_36096_;
        assertTrue(tablet.f_38839_.get(73).m_7993_().is(BRICK) && tablet.f_38839_.get(74).m_7993_().is(GEM) && tablet.f_38839_.get(75).m_7993_().is(BRICK));
        // Two bricks at 4 each: 100 - 8 = 92; the gem from slot 3 is used, not bought.
        assertEquals(BigInteger.valueOf(92), emc(server));
        // The client shows the smithing station; taking its result, at (-20, 30) of the window whose corner is at (99, 22), uses the inputs.
        GUIArcaneTransmutationTablet screen = assertInstanceOf(GUIArcaneTransmutationTablet.class, Minecraft.m_91087_().f_91080_);
        assertTrue(screen.m_6262_().isStation(2));
        // Window corner (99, 22) plus offset (-20, 30) is (79, 52), so the click at (80, 53) falls
        // one pixel inside the result.
        assertTrue(screen.m_6375_(80, 53, 0));
        assertTrue(tablet.m_142621_().is(UPGRADED));
        // Slots 73 to 75 are empty afterwards, so taking the result used every input.
        assertTrue(IntStream.range(73, 76).allMatch(i -> tablet.f_38839_.get(i).m_7993_().isEmpty()));
    }

    @Test
    void aBotaniaPlusShowsTheTablet() {
        // The try block closes the handle, so the mod counts as loaded only inside it.
        try (ForgeBoot.Loaded botania = ForgeBoot.loaded("botania")) {
            // The recipe's "+" button shows the tablet instead of JEI's icon.
            IDrawable[] icon = {null};
            // The controller is given only a supplier of the runic altar recipe type; the callback
            // stores whatever icon it sets into the one-element array.
            new RecipeTransferButtonController(() -> () -> RecipeType.create("botania", "runic_altar", Object.class), null, null).initState(i -> icon[0] = i);
            assertSame(ProjectExaTransferIcon.INSTANCE, icon[0]);
        }
    }

    @Test
    void arsBotaniaCreateGoetyAndRitualPlusBuyTheMissingMaterials() {
        ServerPlayer server = connect("alchemist");
        try (ForgeBoot.Loaded mods = ForgeBoot.loaded("ars_nouveau", "botania", "create", "goety")) {
            LocalPlayer client = Minecraft.m_91087_().f_91074_;
            // JEI category, then recipe type. The nth recipe takes n bricks: the bricks bought before are carried, one more is bought.
            String[][] kinds = {{"ars_nouveau:imbuement", "ars_nouveau:imbuement"}, {"botania:runic_altar", "botania:runic_altar"},
                    {"create:milling", "create:milling"}, {"goety:cauldron", "goety:cauldron"}, {"goety:ritual_summon", "goety:ritual"}};
            // n runs from 1 to 5; the first column is the JEI category and the second the recipe
            // type registered for the recipe, and they differ only for the Goety ritual.
            for (int n = 1; n <= kinds.length; n++) {
                ResourceLocation typeId = new ResourceLocation(kinds[n - 1][1]);
                // Each recipe type id is registered once with a fresh anonymous type, and the
                // recipe takes n copies of brick.
                TestRecipe recipe = new TestRecipe(new ResourceLocation(typeId.m_135827_(), "plus" + n), Registry.register(BuiltInRegistries.RECIPE_TYPE, typeId,
                        new net.minecraft.world.item.crafting.RecipeType<Recipe<?>>() {}), new ItemStack(UPGRADED), java.util.Collections.nCopies(n, BRICK).toArray(Item[]::new));
                ForgeBoot.SERVER.m_129894_().recipes.put(recipe.m_6423_(), recipe);
                RecipeType<Object> category = new RecipeType<>(new ResourceLocation(kinds[n - 1][0]), Object.class);
                assertNull(ForgeBoot.transferHandler(client.f_36096_, category).transferRecipe(client.f_36096_, recipe, recipe.slots(), client, false, true));
                // n = 1 buys one brick (96); n = 5 carries the four bought before and buys a
                // fifth, so 100 - 20 = 80; the category id labels a failure.
                assertEquals(BigInteger.valueOf(100 - 4 * n), emc(server), kinds[n - 1][0]);
            }
        }
    }

    @Test
    void goetyBrewingPlusBuysABottleAndTheCatalyst() throws Exception {
        ServerPlayer server = connect("brewer");
        try (ForgeBoot.Loaded goety = ForgeBoot.loaded("goety")) {
            // The bottle is priced at 1 EMC and learned by the player so it can be bought.
            EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(net.minecraft.world.item.Items.GLASS_BOTTLE)), 1L);
            Util.getKnowledgeProvider(server).addKnowledge(new ItemStack(net.minecraft.world.item.Items.GLASS_BOTTLE));
            LocalPlayer client = Minecraft.m_91087_().f_91074_;
            // A slot view whose only stack is a gem and whose role is catalyst; it is the only
            // view passed, with a plain object as the recipe.
            IRecipeSlotView catalyst = new IRecipeSlotView() {
                @Override public java.util.stream.Stream<ItemStack> getItemStacks() { return java.util.stream.Stream.of(new ItemStack(GEM)); }
                @Override public RecipeIngredientRole getRole() { return RecipeIngredientRole.CATALYST; }
            };

            IRecipeTransferHandler<AbstractContainerMenu, Object> handler = ForgeBoot.transferHandler(client.f_36096_, RecipeType.create("goety", "brewing", Object.class));
            assertNull(handler.transferRecipe(client.f_36096_, new Object(), () -> List.of(catalyst), client, false, true));
            assertTrue(server.getInventory().items.stream().anyMatch(s -> s.is(GEM)));
            assertTrue(server.getInventory().items.stream().anyMatch(s -> s.is(net.minecraft.world.item.Items.GLASS_BOTTLE)));
            // A bottle at 1 and a gem at 10: 100 - 11 = 89, both landing in the server inventory.
            assertEquals(BigInteger.valueOf(89), emc(server));
        }
    }

    @Test
    void emcCheatKeyBuysTheClickedItemOntoTheCursor() {
        ServerPlayer server = connect("cheater");
        server.f_36096_ = server.f_36095_;
        JeiEmcClientState.setEnabled(true);
        // A right click is JEI's cheat-one-item key; JEI's recipe screen over no container offers the tablet's.
        assertInstanceOf(SameElementInputHandler.class, ForgeBoot.jeiClick(new RecipesGui(null).getParentContainerScreen(), GEM, 1).orElseThrow());
        // Cheat mode stays off after the click, so the gem on the cursor came through EMC rather
        // than JEI's own cheat.
        assertFalse(Internal.getClientToggleState().isCheatItemsEnabled());
        assertTrue(server.f_36096_.m_142621_().is(GEM));
        assertEquals(1, server.f_36096_.m_142621_().getCount());
        // One gem at 10: 100 - 10 = 90.
        assertEquals(BigInteger.valueOf(90), emc(server));
    }

    @Test
    void emcStackCheatWithInventoryGiveModeBuysAStackIntoTheInventory() {
        ServerPlayer server = ForgeBoot.connect("stocker", 1000, BRICK, GEM);
        ItemArcaneTransmutationTablet.openFromInventory(server);
        JeiEmcClientState.setEnabled(true);
        ClientConfig config = (ClientConfig) Internal.getJeiClientConfigs().getClientConfig();
        // Give mode is JEI client config, so the finally block puts back mouse pickup even if an
        // assertion fails.
        config.giveMode = GiveMode.INVENTORY;
        try {
            // A middle click is JEI's cheat-item-stack key.
            assertTrue(ForgeBoot.jeiClick(Minecraft.m_91087_().f_91080_, GEM, 2).isPresent());
            assertTrue(server.f_36096_.m_142621_().isEmpty());
            assertEquals(64, server.getInventory().items.stream().filter(s -> s.is(GEM)).mapToInt(ItemStack::getCount).sum());
            // A full stack of 64 gems at 10 each costs 640, taking 1000 down to 360, while the
            // cursor stays empty in inventory give mode.
            assertEquals(BigInteger.valueOf(360), emc(server));
        } finally {
            config.giveMode = GiveMode.MOUSE_PICKUP;
        }
    }

    @Test
    void emcCheatKeyOverTheCreativeInventoryHandsTheItemToTheClientsCursor() {
        ServerPlayer server = connect("creative");
        server.f_36096_ = server.f_36095_;
        // Instant build is set on both the server and the client player, and the creative screen
        // is opened on the client before the click with button 0.
        server.abilities.instabuild = true;
        JeiEmcClientState.setEnabled(true);
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        client.abilities.instabuild = true;
        Minecraft.m_91087_().m_91152_(new CreativeModeInventoryScreen(client));
        assertTrue(ForgeBoot.jeiClick(Minecraft.m_91087_().f_91080_, GEM, 0).isPresent());
        // The client took the stack, so its answer leaves nothing to return to the inventory.
        assertTrue(client.f_36096_.m_142621_().is(GEM));
        assertEquals(1, client.f_36096_.m_142621_().getCount());
        // No creative delivery is left pending and the server inventory has no gem, yet the 10 EMC
        // was paid: 100 - 10 = 90.
        assertFalse(JeiCreativeDelivery.hasPending(server));
        assertTrue(server.getInventory().items.stream().noneMatch(s -> s.is(GEM)));
        assertEquals(BigInteger.valueOf(90), emc(server));
    }

    @Test
    void stoneTableHandlerReportsItsButtonAreas() {
        ServerPlayer server = connect("mason");
        // Using the stone table item opens its screen on the client, which the next line checks.
        Items.STONE_TABLE.get().use(server.m_9236_(), server, InteractionHand.MAIN_HAND);
        GUIStoneTable screen = assertInstanceOf(GUIStoneTable.class, Minecraft.m_91087_().f_91080_);
        List<Rect2i> areas = runtime().getScreenHelper().getGuiExclusionAreas(screen).toList();
        // The burn button and one button per learned item.
        assertEquals(3, areas.size());
        // The first area's position is (427 - 176) / 2 + 8; integer division gives 125 + 8 = 133.
        assertEquals((427 - 176) / 2 + 8, areas.get(0).m_110085_());
        // The third area sits 40 beyond the second, the step between item buttons.
        assertEquals(areas.get(1).m_110085_() + 40, areas.get(2).m_110085_());
    }
}
