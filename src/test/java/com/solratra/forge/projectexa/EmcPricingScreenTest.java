/*
 * Drives the pricing screen with raw mouse, key and scroll calls at fixed window coordinates. It
 * checks the server menu's change list, its status keys and ProjectE's custom entries. Each test
 * opens the editor through the command as an operator, which stores the menu in a static field the
 * assertions read. Recorded prices reach the custom entries at once but change looked-up EMC only
 * after Reload maps again. The after-each hook disconnects, and the after-all hook strips the
 * pricing_test entries and maps once more.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.gui.GUIEmcPricing;
import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;
import com.solratra.forge.projectexa.net.packets.to_client.PacketEmcPricingReload;

import mezz.jei.common.Internal;
import mezz.jei.library.runtime.JeiRuntime;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.config.CustomEMCParser;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.NonNullList;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The admin EMC pricing screen driven by clicks and keys, against the server's menu. */
class EmcPricingScreenTest {
    /**
     * Set by open() and valid only for the test that last called it.
     */
    private static ContainerEmcPricing menu;

    @AfterEach
    void leave() {
        ForgeBoot.disconnect();
    }

    @AfterAll
    static void dropPrices() {
        // Removes entries by their pricing_test prefix, then remaps so no test value lingers in
        // the EMC table.
        CustomEMCParser.currentEntries.entries.removeIf(entry -> entry.item.json().startsWith("pricing_test:"));
        map();
    }

    private static void map() {
        MinecraftServer server = ForgeBoot.SERVER;
        // Runs ProjectE's mapping directly with the server's current resources, without restarting
        // the server.
        EMCMappingHandler.map(server.getServerResources().f_206585_(), server.m_206579_(), server.m_177941_());
    }

    private static Item item(String name) {
        // The server starts, mapping EMC afresh, before values are set.
        assertNotNull(ForgeBoot.SERVER);
        // A registered item with no price; its EMC comes only from entries the tests add.
        return Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("pricing_test", name), new Item(new Item.Properties()));
    }

    private static String key(Component component) {
        // Messages are checked by translation key, so the cast assumes a translatable component.
        return ((MutableComponent) component).getKey();
    }

    /** The command opens the editor for the channel's client (the first player, made an operator), and its screen. */
    static GUIEmcPricing open() {
        ServerPlayer server = ForgeBoot.loginFirst("admin");
        ForgeBoot.SERVER.m_6846_().m_5749_(server.m_36316_());
        ForgeBoot.client(server);
        ForgeBoot.SERVER.getCommands().performPrefixedCommand(server.m_20203_(), "/projectexa emc_pricing");
        // The cast fails unless the command opened the pricing screen on the client.
        GUIEmcPricing screen = (GUIEmcPricing) Minecraft.m_91087_().f_91080_;
        menu = screen.m_6262_();
        return screen;
    }

    @Test
    void recordingAPriceThenReloadingPricesTheItem() {
        Item gem = item("gem");
        GUIEmcPricing screen = open();
        // Changes from earlier tests in the class may remain, so counts are measured from this
        // point.
        int pending = menu.total();
        // Window at (60, -5) on a 427 x 240 screen: the carried gem is dropped on the target card,
        // a price is typed and Enter records it.
        menu.m_142503_(new ItemStack(gem));
        // Pressing and releasing on the target card places the carried gem there.
        assertTrue(screen.m_6375_(200, 34, 0));
        assertTrue(screen.m_6348_(200, 34, 0));
        for (char c : "250".toCharArray()) screen.m_5534_(c, 0);
        // 257 is the GLFW code for Enter.
        assertTrue(screen.m_7933_(257, 0, 0));

        assertEquals(250, CustomEMCParser.currentEntries.entries.stream().filter(entry -> entry.item.json().equals("pricing_test:gem")).findFirst().orElseThrow().emc);
        assertEquals(pending + 1, menu.total());
        ContainerEmcPricing.Change change = menu.changes().get(pending);
        assertTrue(change.item().m_150930_(gem) && change.oldPrice() == 0 && change.newPrice() == 250 && !change.reset());
        assertEquals("gui.projectexa.emc_pricing.recorded", key(menu.status()));
        // Recording alone leaves the looked-up value at 0 until Reload.
        assertEquals(0, IEMCProxy.INSTANCE.getValue(new ItemStack(gem)));

        // The Reload button below the pager maps EMC again and clears the applied changes.
        assertTrue(screen.m_6375_(70, 225, 0));
        assertEquals(250, IEMCProxy.INSTANCE.getValue(new ItemStack(gem)));
        assertEquals(0, menu.total());
        assertEquals("gui.projectexa.emc_pricing.reloaded", key(menu.status()));
        assertEquals(PacketEmcPricingReload.Stage.COMPLETE, menu.reloadStage());
    }

    @Test
    void theChangeListPagesScrollsAndCancels() {
        GUIEmcPricing screen = open();
        Item[] ores = new Item[9];
        for (int i = 0; i < 9; i++) {
            // Nine prices recorded as in the test above: more than the eight rows of a page.
            menu.m_142503_(new ItemStack(ores[i] = item("ore_" + i)));
            screen.m_6375_(200, 34, 0);
            screen.m_6348_(200, 34, 0);
            screen.m_5534_('5', 0);
            screen.m_7933_(257, 0, 0);
        }
        // Nine changes at eight rows a page give two pages, numbered 0 and 1.
        int total = menu.total();
        screen.m_88315_(new GuiGraphics(), 0, 0, 0);
        // The pager's ">" at (154, 203); scrolling over the list turns pages until the first.
        assertTrue(screen.m_6375_(155, 204, 0));
        assertEquals(1, menu.page());
        // A positive scroll delta moves back a page. From page 1 it reaches page 0 and returns
        // true; the next positive scroll, already on the first page, returns false.
        assertTrue(screen.m_6050_(100, 100, 1));
        assertFalse(screen.m_6050_(100, 100, 1));
        assertTrue(screen.m_6050_(100, 100, -1) && menu.page() == 1);
        assertTrue(screen.m_6050_(100, 100, 1) && menu.page() == 0);

        // A row's cancel cross, at (156, 43) plus 20 a row, drops the change and its config entry.
        int row = menu.changes().stream().map(c -> c.item().m_41720_()).toList().indexOf(ores[0]);
        screen.m_88315_(new GuiGraphics(), 0, 0, 0);
        assertTrue(screen.m_6375_(160, 47 + row * 20, 0));
        assertEquals(total - 1, menu.total());
        assertTrue(CustomEMCParser.currentEntries.entries.stream().noneMatch(entry -> entry.item.json().equals("pricing_test:ore_0")));
        assertEquals("gui.projectexa.emc_pricing.cancelled", key(menu.status()));
        // Reload applies and clears the rest.
        assertTrue(screen.m_6375_(70, 225, 0));
        // Reload empties the whole list, not only the current page.
        assertEquals(0, menu.total());
    }

    @Test
    void shiftClickMovesBetweenTheInventoryAndTheHotbar() {
        GUIEmcPricing screen = open();
        ServerPlayer admin = ForgeBoot.SERVER.getPlayerList().getPlayers().get(0);
        admin.getInventory().setItem(9, new ItemStack(item("coal"), 3));
        // The inventory's first slot sits at (190, 161), the hotbar's 58 below.
        Screen.shiftDown = true;
        try {
            assertTrue(screen.m_6375_(191, 162, 0));
            // Shift-clicking inventory slot 9 moves all three coal to hotbar slot 0, and
            // shift-clicking the hotbar slot moves them back.
            assertTrue(admin.getInventory().getItem(9).isEmpty() && admin.getInventory().getItem(0).getCount() == 3);
            assertTrue(screen.m_6375_(191, 220, 0));
            assertEquals(3, admin.getInventory().getItem(9).getCount());
        } finally {
            Screen.shiftDown = false;
        }
    }

    @Test
    void aLeftClickOnAJeiIngredientLoadsItWithItsPrice() {
        Item dust = item("dust");
        CustomEMCParser.addToFile("pricing_test:dust", 64);
        map();
        GUIEmcPricing screen = open();
        JeiRuntime runtime = (JeiRuntime) Internal.getJeiRuntime();
        try (ForgeBoot.Loaded jei = ForgeBoot.loaded("jei")) {
            // The overlay reports five dust under the mouse, while the change recorded below holds
            // one.
            runtime.getIngredientListOverlay().underMouse = () -> new ItemStack(dust, 5);
            // In cheat mode JEI keeps the click.
            Internal.getClientToggleState().setCheatItemsEnabled(true);
            ScreenEvent.MouseButtonPressed.Pre cheating = new ScreenEvent.MouseButtonPressed.Pre(screen, 0, 0, 0);
            MinecraftForge.EVENT_BUS.post(cheating);
            assertFalse(cheating.isCanceled());
            Internal.getClientToggleState().setCheatItemsEnabled(false);
            ScreenEvent.MouseButtonPressed.Pre click = new ScreenEvent.MouseButtonPressed.Pre(screen, 0, 0, 0);
            MinecraftForge.EVENT_BUS.post(click);
            // Outside cheat mode, the editor takes the click and cancels it, loading the dust into
            // the target.
            assertTrue(click.isCanceled());
        } finally {
            // Cleared in finally so the overlay reports nothing under the mouse afterwards.
            runtime.getIngredientListOverlay().underMouse = null;
        }
        // The price box holds the current 64, so Enter records that price for one dust.
        assertTrue(screen.m_7933_(257, 0, 0));
        ContainerEmcPricing.Change change = menu.changes().stream().filter(c -> c.item().m_150930_(dust)).findFirst().orElseThrow();
        assertEquals(1, change.item().m_41613_());
        // Old and new prices are both 64 because the loaded price came from the custom value
        // mapped above.
        assertEquals(64, change.oldPrice());
        assertEquals(64, change.newPrice());
    }

    @Test
    void resetPreviewShowsThePriceTheRecipesGiveWithoutTheOverride() {
        Item plank = item("plank"), stick = item("stick");
        CustomEMCParser.addToFile("pricing_test:plank", 4);
        CustomEMCParser.addToFile("pricing_test:stick", 100);
        ResourceLocation id = new ResourceLocation("pricing_test", "stick");
        // One recipe turns two planks into four sticks, so without its 100 override a stick is
        // worth 2 × 4 / 4 = 2.
        ForgeBoot.SERVER.m_129894_().recipes.put(id, new ForgeBoot.TestRecipe(id, RecipeType.CRAFTING, NonNullList.withSize(2, Ingredient.of(plank)), new ItemStack(stick, 4)));
        try {
            map();
            // The override wins over the recipe while it is set.
            assertEquals(100, IEMCProxy.INSTANCE.getValue(new ItemStack(stick)));
            GUIEmcPricing screen = open();
            menu.m_142503_(new ItemStack(stick));
            assertTrue(screen.m_6375_(200, 34, 0));
            assertTrue(screen.m_6348_(200, 34, 0));
            // Reset asks the server what the stick is worth without its override: two planks make four.
            ForgeBoot.buttons("gui.projectexa.emc_pricing.reset").get(0).m_5691_();
            screen.m_88315_(new GuiGraphics(), 0, 0, 0);
            EditBox price = (EditBox) screen.m_6702_().stream().filter(w -> w instanceof EditBox).findFirst().orElseThrow();
            // The price box shows the server's answer after the render that follows the reset
            // press.
            assertEquals("2", price.m_94155_());
        } finally {
            // Removes only the recipe; the plank and stick entries are removed by prefix in the
            // after-all cleanup.
            ForgeBoot.SERVER.m_129894_().recipes.remove(id);
        }
    }
}
