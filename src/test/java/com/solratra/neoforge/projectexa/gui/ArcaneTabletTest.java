/*
 * Drives the arcane transmutation tablet and stone table screens with simulated left clicks at
 * window-relative coordinates, then checks that the server's menu, the client's copy of it and the
 * player's EMC knowledge agree. Small helpers open the tablet from the inventory, click station
 * tabs or slot corners, and price test items by writing straight into the EMC mapping. The tests
 * cover burning and buying targets, EMI-driven search and paging, anvil renaming, the animated
 * station panel, the stone table item, station crafting and closing, and an EMI fill that picks a
 * Polymorph recipe. The client is disconnected after each test.
 */
package com.solratra.neoforge.projectexa.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.gui.animation.StationPanelAnimation;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.gui.container.ContainerStoneTable;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.solratra.neoforge.projectexa.registries.Items;
import com.solratra.neoforge.projectexa.registries.MenuTypes;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;

import java.math.BigInteger;
import java.util.List;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.registry.EmiRecipeFiller;
import dev.emi.emi.runtime.EmiReloadManager;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ArcaneTabletTest {
    @AfterEach
    void leaveClient() {
        // Runs after every test so the tablet client built by one test is gone before the next
        // builds its own.
        NeoForgeBoot.disconnect();
    }

    /**
     * The screen the client shows when the server opens the tablet, over its own copy of the menu.
     */
    private static GUIArcaneTransmutationTablet tabletScreen(ServerPlayer player) {
        // The open must report success, and the client's screen is read right after, so the screen
        // has to be in place once openFromInventory returns.
        assertTrue(ArcaneTabletAccess.openFromInventory(player));
        return assertInstanceOf(GUIArcaneTransmutationTablet.class, Minecraft.getInstance().screen);
    }

    private static void clickStation(GUIArcaneTransmutationTablet screen, int row) {
        // Station tabs form a column 231 pixels right of the window's left edge, starting 5 down
        // and 20 apart: row 0 is clicked at (231, 5), row 2 at (231, 45). The click must be
        // consumed, or the assertion stops the test.
        assertTrue(screen.mouseClicked(screen.getGuiLeft() + 231, screen.getGuiTop() + 5 + row * 20, 0));
    }

    /**
     * A left click inside the slot or button whose corner is at (x, y) of the window.
     */
    private static void click(GUIArcaneTransmutationTablet screen, int x, int y) {
        // Adding 8 to each coordinate puts the click in the middle of a 16-pixel slot; the burn
        // slot at (107, 97), for example, is clicked at (115, 105) from the window corner.
        assertTrue(screen.mouseClicked(screen.getGuiLeft() + x + 8, screen.getGuiTop() + y + 8, 0));
    }

    private static Item priced(String path, long emc) {
        Item item = OtherMods.item("test", path);
        // The value goes directly into the EMC mapping, keyed by the item's info from a plain
        // one-item stack, so no mapping reload is needed before the item can be burnt or bought.
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(item)), emc);
        return item;
    }

    @Test
    void burntItemsAreLearntAndTakenTargetsCostTheirEmc() {
        ServerPlayer player = NeoForgeBoot.tabletClient("Burner");
        Item coal = priced("tablet_coal", 32), gem = priced("tablet_gem", 100);
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID());
        GUIArcaneTransmutationTablet screen = tabletScreen(player);
        var menu = player.containerMenu;

        // The burn slot sits at (107, 97); the dearest target comes first (123, 30), on the client too.
        menu.setCarried(new ItemStack(coal, 2));
        click(screen, 107, 97);
        menu.setCarried(new ItemStack(gem));
        click(screen, 107, 97);
        // Two coal at 32 each and one gem at 100 burn to 2 × 32 + 100 = 164 EMC.
        assertEquals(BigInteger.valueOf(164), knowledge.getEmc());
        assertTrue(knowledge.hasKnowledge(new ItemStack(coal)) && knowledge.hasKnowledge(new ItemStack(gem)));
        // Slot 11 of the client's own menu is the first target, so the client also lists the
        // 100-EMC gem ahead of the 32-EMC coal.
        assertTrue(screen.getMenu().getSlot(11).getItem().is(gem));
        click(screen, 123, 30);
        assertTrue(menu.getCarried().is(gem));
        // Taking the gem charges its value: 164 − 100 = 64.
        assertEquals(BigInteger.valueOf(64), knowledge.getEmc());
        menu.setCarried(ItemStack.EMPTY);
        knowledge.setEmc(BigInteger.TEN);
        // With 10 EMC the 100-EMC gem cannot be paid for, so the click hands nothing over and
        // leaves the EMC as it was.
        click(screen, 123, 30);
        assertTrue(menu.getCarried().isEmpty());
        assertEquals(BigInteger.TEN, knowledge.getEmc());

        // The lock (158, 50) caps the targets at its value; the unlearn slot (89, 97) forgets.
        knowledge.setEmc(BigInteger.valueOf(1000));
        menu.setCarried(new ItemStack(coal));
        click(screen, 158, 50);
        // With coal (32) on the lock, the 100-EMC gem is above the cap even at 1000 EMC, so coal
        // is the only target and the second slot stays empty.
        assertTrue(menu.getSlot(11).getItem().is(coal));
        assertTrue(menu.getSlot(12).getItem().isEmpty());
        menu.setCarried(new ItemStack(gem));
        click(screen, 89, 97);
        assertFalse(knowledge.hasKnowledge(new ItemStack(gem)));
    }

    @Test
    void searchNarrowsTheTargetsAndThePageButtonsMoveThroughThem() {
        ServerPlayer player = NeoForgeBoot.tabletClient("Seeker");
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID());
        Item[] items = new Item[14];
        // Taking page_2 later drops EMC from 1000 to 998 and page_1 then to 997, which fits item i
        // + 1 being learned with i + 1 as its value and the player holding 1000.
        for (int i = 0; i < 14; i++) NeoForgeBoot.learn(player, new ItemStack(items[i] = OtherMods.item("test", "page_" + (i + 1))), i + 1, 1000);
        // EMI is reloaded once the test items exist and before the screen opens; the search set
        // later goes through EMI, as the getSearchText check shows.
        EmiReloadManager.reload();
        GUIArcaneTransmutationTablet screen = tabletScreen(player);
        // Indices in this list are offset by 11 from menu slot numbers, so outputs.get(11) is menu
        // slot 22.
        List<Slot> outputs = screen.getMenu().slots.subList(11, 27);

        // Twelve a page, dearest first; ">" (193, 100) stops at the last page, "<" (125, 100) at the first.
        assertTrue(outputs.get(11).getItem().is(items[2]));
        click(screen, 193, 100);
        // Fourteen items over twelve a page make two pages, so the second ">" click stays on page
        // two, which holds only page_2 and page_1.
        click(screen, 193, 100);
        assertTrue(outputs.get(0).getItem().is(items[1]));
        assertTrue(outputs.get(2).getItem().isEmpty());
        // The server takes the target shown, for its own EMC, after a page turn and after a search.
        click(screen, outputs.get(0).x, outputs.get(0).y);
        assertTrue(player.containerMenu.getCarried().is(items[1]));
        assertEquals(BigInteger.valueOf(998), knowledge.getEmc());
        player.containerMenu.setCarried(ItemStack.EMPTY);
        click(screen, 125, 100);
        // Back on page one, the dearest item, page_14, is first again.
        assertTrue(outputs.get(0).getItem().is(items[13]));

        // skip(1) takes the second EditBox among the screen's children, the search box; the first
        // is the anvil name field the anvil test uses.
        EditBox search = (EditBox) screen.children().stream().filter(EditBox.class::isInstance).skip(1).findFirst().orElseThrow();
        search.setValue("PAGE_1");
        assertEquals("PAGE_1", EmiApi.getSearchText());
        // "PAGE_1" matches page_1 and page_10 to page_14, six items; dearest first, page_1 comes
        // sixth, at index 5, and the seventh place is empty.
        assertTrue(outputs.get(5).getItem().is(items[0]));
        assertTrue(outputs.get(6).getItem().isEmpty());
        click(screen, outputs.get(5).x, outputs.get(5).y);
        assertTrue(player.containerMenu.getCarried().is(items[0]));
        // Taking page_1 costs 1 more EMC: 998 − 1 = 997.
        assertEquals(BigInteger.valueOf(997), knowledge.getEmc());
    }

    @Test
    void anvilNameReachesTheAnvilOnceTheAnvilStationIsOpen() {
        ServerPlayer player = NeoForgeBoot.tabletClient("Renamer");
        GUIArcaneTransmutationTablet screen = tabletScreen(player);
        var server = (ContainerArcaneTransmutationTablet) player.containerMenu;
        // The first EditBox among the children is the anvil name field.
        EditBox name = (EditBox) screen.children().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();

        name.setValue("Early");
        // A name typed before the anvil station is open does not reach the server's anvil; opening
        // station 2 is what delivers the pending name.
        assertNull(server.getAnvil().itemName);
        clickStation(screen, 2);
        assertTrue(server.isStation(ContainerArcaneTransmutationTablet.ANVIL));
        assertEquals("Early", server.getAnvil().itemName);
        name.setValue("x".repeat(60));
        // Sixty characters typed reach the server cut to the anvil's 50-character limit.
        assertEquals("x".repeat(50), server.getAnvil().itemName);
        // The open station shows the anvil's input (-60, 30) and result (-42, 60): the result is the
        // input renamed, and taking it uses the input up.
        server.setCarried(new ItemStack(Items.STONE_TABLE.get()));
        click(screen, -60, 30);
        name.setValue("Named");
        // Slot 79 of the client's menu is the anvil result, so the client sees the new name on it
        // right away.
        assertEquals("Named", screen.getMenu().getSlot(79).getItem().getHoverName().getString());
        click(screen, -42, 60);
        assertEquals("Named", server.getCarried().getHoverName().getString());
        // Taking the renamed result empties the anvil's input slot 0.
        assertTrue(server.getAnvil().getSlot(0).getItem().isEmpty());
    }

    @Test
    void sidePanelOpensClosesAndResizesOverTime() throws InterruptedException {
        // Polymorph, present at start, gives the tablet screen its recipe widget, left of the grid.
        ServerPlayer player = NeoForgeBoot.tabletClient("Panel");
        GUIArcaneTransmutationTablet screen = tabletScreen(player);
        // The point 69 pixels left of the window and 79 down is where the Polymorph widget sits
        // once the crafting panel is shown.
        var widget = new ScreenEvent.MouseButtonPressed.Pre(screen, screen.getGuiLeft() - 69, screen.getGuiTop() + 79, 0);
        // With no station open, the bus leaves this click alone.
        assertFalse(NeoForge.EVENT_BUS.post(widget).isCanceled());
        clickStation(screen, 0);
        assertTrue(screen.getMenu().isStation(ContainerArcaneTransmutationTablet.CRAFTING));
        // Right after a station is chosen the panel is still animating, and it ignores input until
        // DURATION_MS has passed.
        assertFalse(screen.isStationPanelInteractive());
        Thread.sleep(StationPanelAnimation.DURATION_MS + 20);
        // The test waits a little longer than the animation and then renders one frame; only after
        // that frame does the panel count as visible and interactive.
        screen.render(new GuiGraphics(), 0, 0, 0F);
        assertTrue(screen.isCraftingPanelVisible());
        assertTrue(screen.isStationPanelInteractive());
        // With the crafting panel up, the same click at the widget's position is now canceled by a
        // handler on the bus.
        assertTrue(NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, widget.getMouseX(), widget.getMouseY(), 0)).isCanceled());
        assertTrue(screen.getMenu().getSlot(63).isActive());
        // Slot 63 belongs to the crafting grid and slot 73 to the smithing station, so only the
        // open station's slots are active.
        assertFalse(screen.getMenu().getSlot(73).isActive());

        // Another station resizes the panel before it can be used; choosing it again closes it.
        clickStation(screen, 1);
        // Switching to another station starts a resize, so the panel goes non-interactive again.
        assertFalse(screen.isStationPanelInteractive());
        clickStation(screen, 1);
        Thread.sleep(StationPanelAnimation.DURATION_MS + 20);
        screen.render(new GuiGraphics(), 0, 0, 0F);
        // The second click on the same station closes the panel, and after the animation it still
        // takes no input.
        assertFalse(screen.isStationPanelInteractive());
    }

    @Test
    void stoneTableItemOpensItsMenuWhereCarriedStacksBurnAndTargetsAreBought() {
        ServerPlayer player = NeoForgeBoot.tabletClient("Mason");
        Item gem = priced("stone_table_gem", 8), dirt = OtherMods.item("test", "stone_table_dirt");
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID());
        knowledge.setEmc(BigInteger.valueOf(100));
        player.getInventory().setItem(player.getInventory().selected, new ItemStack(Items.STONE_TABLE.get()));
        // Three gems worth 8 EMC each go to inventory slot 9, which the menu's first slot shows.
        player.getInventory().setItem(9, new ItemStack(gem, 3));
        Items.STONE_TABLE.get().use(player.level(), player, InteractionHand.MAIN_HAND);
        var menu = assertInstanceOf(ContainerStoneTable.class, player.containerMenu);
        var screen = assertInstanceOf(GUIStoneTable.class, Minecraft.getInstance().screen);

        // The menu's first slot, at (8, 98), shows inventory slot 9; its stack is picked up and burnt one at a time.
        assertTrue(screen.mouseClicked(screen.getGuiLeft() + 9, screen.getGuiTop() + 99, 0));
        // The burn slot sits at (8, 8); one click burns one of the three gems, leaving two on the
        // cursor and raising EMC from 100 to 108.
        assertTrue(screen.mouseClicked(screen.getGuiLeft() + 9, screen.getGuiTop() + 9, 0));
        assertEquals(2, menu.getCarried().getCount());
        assertEquals(BigInteger.valueOf(108), knowledge.getEmc());
        assertTrue(knowledge.hasKnowledge(new ItemStack(gem)));
        menu.setCarried(new ItemStack(dirt));
        // Dirt was never priced, so it is not burnt: the single dirt stays on the cursor and EMC
        // stays at 108.
        assertTrue(screen.mouseClicked(screen.getGuiLeft() + 9, screen.getGuiTop() + 9, 0));
        assertEquals(1, menu.getCarried().getCount());
        assertEquals(BigInteger.valueOf(108), knowledge.getEmc());

        // Re-initialising for a 427 × 240 screen recomputes the window's position; the clicks stay
        // relative to getGuiLeft and getGuiTop, so the target at (8, 32) is still hit.
        screen.init(Minecraft.getInstance(), 427, 240);
        assertTrue(screen.mouseClicked(screen.getGuiLeft() + 9, screen.getGuiTop() + 33, 0));
        // Buying the gem target costs its 8 EMC, 108 − 8 = 100, and the gem ends up in the
        // inventory.
        assertEquals(BigInteger.valueOf(100), knowledge.getEmc());
        assertTrue(player.getInventory().findSlotMatchingItem(new ItemStack(gem)) >= 0);
    }

    private static RecipeHolder<CraftingRecipe> recipe(String id, Item input, Item output) {
        // The recipe matches any grid holding the input item in any slot, fits every grid size and
        // always yields one output item.
        return new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", id), new CraftingRecipe() {
            @Override public boolean matches(CraftingInput grid, Level level) { return grid.items().stream().anyMatch(stack -> stack.is(input)); }
            @Override public ItemStack assemble(CraftingInput grid, HolderLookup.Provider registries) { return new ItemStack(output); }
            @Override public boolean canCraftInDimensions(int width, int height) { return true; }
            @Override public RecipeType<?> getType() { return RecipeType.CRAFTING; }
            @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return new ItemStack(output); }
        });
    }

    @Test
    void takingAStationResultOnTheClientCraftsOnTheServerAndClosingClosesBoth() {
        ServerPlayer player = NeoForgeBoot.tabletClient("Crafter");
        Item plank = new Item(new Item.Properties()), stick = new Item(new Item.Properties()), armor = new Item(new Item.Properties());
        // Template and addition must be planks and the base a stick; the result is the armor item.
        var upgrade = new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "upgrade"), new SmithingRecipe() {
            @Override public boolean isTemplateIngredient(ItemStack stack) { return stack.is(plank); }
            @Override public boolean isBaseIngredient(ItemStack stack) { return stack.is(stick); }
            @Override public boolean isAdditionIngredient(ItemStack stack) { return stack.is(plank); }
            @Override public boolean matches(RecipeInput input, Level level) { return input instanceof SmithingRecipeInput smithing && smithing.base().is(stick) && smithing.addition().is(plank); }
            @Override public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) { return new ItemStack(armor); }
            @Override public boolean canCraftInDimensions(int width, int height) { return true; }
            @Override public RecipeType<?> getType() { return RecipeType.SMITHING; }
            @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return new ItemStack(armor); }
        });
        // The recipes are held by an AutoCloseable scope that the try block closes on exit, even
        // when an assertion fails.
        try (var added = NeoForgeBoot.withRecipes(player.server.getRecipeManager(), recipe("planks", plank, stick), upgrade)) {
            GUIArcaneTransmutationTablet screen = tabletScreen(player);
            clickStation(screen, 0);
            // Slot 63 is the first crafting grid slot on the server's menu; two planks make the
            // planks recipe match.
            player.containerMenu.getSlot(63).set(new ItemStack(plank, 2));
            // The result slot sits at (-48, 78) of the window.
            click(screen, -48, 78);
            assertTrue(screen.getMenu().getCarried().is(stick));
            assertEquals(1, player.containerMenu.getSlot(63).getItem().getCount());
            // Taking the result on the client crafts on the server: the stick lands on the
            // client's cursor, and both copies of the grid drop from 2 planks to 1.
            assertEquals(1, screen.getMenu().getSlot(63).getItem().getCount());

            // The smithing result (-42, 60) comes from its template, base and addition; the stick
            // carried goes in as the base (-42, 30).
            clickStation(screen, 1);
            player.containerMenu.getSlot(73).set(new ItemStack(plank));
            player.containerMenu.getSlot(75).set(new ItemStack(plank, 2));
            click(screen, -42, 30);
            click(screen, -42, 60);
            assertTrue(player.containerMenu.getCarried().is(armor));
            assertTrue(player.containerMenu.getSlot(74).getItem().isEmpty());
            // Crafting empties the base and takes one plank from the addition, 2 down to 1.
            assertEquals(1, player.containerMenu.getSlot(75).getItem().getCount());

            screen.onClose();
            assertSame(player.inventoryMenu, player.containerMenu);
            assertNull(Minecraft.getInstance().screen);
            // Closing the client screen also closes the server menu, and the armor that was on the
            // cursor is found in the inventory afterwards.
            assertTrue(player.getInventory().findSlotMatchingItem(new ItemStack(armor)) >= 0);
        }
    }

    @Test
    void aTransferredRecipeBecomesThePolymorphPickForTheGrid() throws ReflectiveOperationException {
        ServerPlayer player = NeoForgeBoot.tabletClient("Chooser");
        Item plank = OtherMods.item("test", "polymorph_plank"), stick = OtherMods.item("test", "polymorph_stick"), button = OtherMods.item("test", "polymorph_button");
        RecipeHolder<CraftingRecipe> buttons = recipe("buttons", plank, button);
        // Polymorph is marked as loaded only for the try block below, so the grid's recipe choice
        // goes through the Polymorph integration.
        OtherMods.load("polymorph");
        try (var added = NeoForgeBoot.withRecipes(player.server.getRecipeManager(), recipe("sticks", plank, stick), buttons)) {
            assertTrue(ArcaneTabletAccess.openFromInventory(player));
            var menu = (ContainerArcaneTransmutationTablet) player.containerMenu;
            menu.getSlot(63).set(new ItemStack(plank));
            // With just a plank in slot 63 both test recipes match, and before any pick the result
            // slot 72 shows the stick.
            assertTrue(menu.getSlot(72).getItem().is(stick));

            // EMI's fill on the buttons recipe, over the client's tablet screen: the plank goes back in from the inventory.
            EmiReloadManager.reload();
            @SuppressWarnings("unchecked")
            var fill = (EmiRecipeHandler<ContainerArcaneTransmutationTablet>) EmiRecipeFiller.getHandlers(MenuTypes.ARCANE_TRANSMUTATION_TABLET.get()).get(0);
            var screen = (GUIArcaneTransmutationTablet) Minecraft.getInstance().screen;
            assertTrue(fill.craft(new EmiRecipe() {
                @Override public ResourceLocation getId() { return buttons.id(); }
                @Override public List<EmiIngredient> getInputs() { return List.of(EmiIngredient.of(Ingredient.of(plank))); }
                @Override public RecipeHolder<?> getBackingRecipe() { return buttons; }
            }, new EmiCraftContext<>(screen, fill.getInventory(screen), EmiCraftContext.Type.FILL_BUTTON, EmiCraftContext.Destination.NONE, 1)));
            assertTrue(menu.getSlot(63).getItem().is(plank));
            // After the fill the result is the button, so the filled recipe has become the grid's
            // pick over the sticks recipe.
            assertTrue(menu.getSlot(72).getItem().is(button));
        } finally {
            // Unloading in finally removes the fake Polymorph container even when an assertion
            // fails.
            OtherMods.unload("polymorph");
        }
    }
}
