package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.ForgeBoot.TestRecipe;
import com.solratra.forge.projectexa.gui.GUIArcaneTransmutationTablet;
import com.solratra.forge.projectexa.gui.animation.StationPanelAnimation;
import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.item.ItemArcaneTransmutationTablet;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.List;

import mezz.jei.api.constants.RecipeTypes;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.config.CustomEMCParser;
import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.gameObjs.container.TransmutationContainer;
import moze_intel.projecte.gameObjs.registries.PEItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.api.CuriosApi;

/** The Arcane Transmutation Tablet: its transmutation slots, outputs and stations, its panel, packets, key and Polymorph. */
class ArcaneTabletTest {
    @AfterEach
    void leaveClient() {
        ForgeBoot.disconnect();
    }

    /** Opens the tablet on the server; the player's client shows its screen over its own copy of the menu. */
    private static GUIArcaneTransmutationTablet openScreen(ServerPlayer server) {
        assertTrue(ItemArcaneTransmutationTablet.openFromInventory(server));
        return assertInstanceOf(GUIArcaneTransmutationTablet.class, Minecraft.m_91087_().f_91080_);
    }

    private static void press(GUIArcaneTransmutationTablet screen, int button) {
        List<net.minecraft.client.renderer.Rect2i> areas = screen.getStationExtraAreas();
        assertTrue(screen.m_6375_(areas.get(0).m_110085_() + 1, areas.get(0).m_110086_() + 1 + button * 20, 0));
    }

    /** Clicks at x, y of the window, whose corner is at (99, 22). */
    private static void click(GUIArcaneTransmutationTablet screen, int x, int y) {
        assertTrue(screen.m_6375_(99 + x + 1, 22 + y + 1, 0));
    }

    private static void clickSlot(GUIArcaneTransmutationTablet screen, int index) {
        Slot slot = screen.m_6262_().f_38839_.get(index);
        click(screen, slot.f_40220_, slot.f_40221_);
    }

    @Test
    void burntItemsAreLearntAndOutputsCostTheirEmc() {
        // The test data's collector fuel tag names test:tablet_fuel: once a mapping prices it, it is a fuel.
        Item fuel = ForgeBoot.item("tablet_fuel", 4);
        ServerPlayer server = ForgeBoot.connect("burner", 0, fuel);
        CustomEMCParser.addToFile("test:tablet_fuel", 4);
        try {
            EMCMappingHandler.map(ForgeBoot.SERVER.getServerResources().f_206585_(), ForgeBoot.SERVER.m_206579_(), ForgeBoot.SERVER.m_177941_());
        } finally {
            CustomEMCParser.removeFromFile("test:tablet_fuel");
        }
        IKnowledgeProvider knowledge = Util.getKnowledgeProvider(server);
        Item ore = ForgeBoot.item("tablet_ore", 8), gem = ForgeBoot.item("tablet_gem", 32);
        GUIArcaneTransmutationTablet screen = openScreen(server);
        for (ItemStack burnt : List.of(new ItemStack(ore, 2), new ItemStack(gem))) {
            server.f_36096_.m_142503_(burnt);
            clickSlot(screen, 9);
        }
        assertEquals(BigInteger.valueOf(48), knowledge.getEmc());
        assertTrue(knowledge.hasKnowledge(new ItemStack(ore)) && knowledge.hasKnowledge(new ItemStack(gem)));
        assertTrue(server.f_36096_.m_142621_().isEmpty());
        // The known fuel takes the first fuel output, not a material one.
        assertTrue(screen.m_6262_().f_38839_.get(23).m_7993_().is(fuel));

        // On the client's next tick the open screen offers the gem first: it costs 32. Until the tick
        // after that it still shows the gem, and with 16 left a second is not given; then the ore is first.
        // Tag data on the client's copy of the output does not reach the item given.
        Minecraft.m_91087_().tick();
        CompoundTag extra = new CompoundTag();
        extra.putInt("Extra", 1);
        screen.m_6262_().f_38839_.get(11).m_7993_().setTag(extra);
        clickSlot(screen, 11);
        assertTrue(server.f_36096_.m_142621_().is(gem) && !server.f_36096_.m_142621_().hasTag());
        assertEquals(BigInteger.valueOf(16), knowledge.getEmc());
        server.f_36096_.m_142503_(ItemStack.EMPTY);
        clickSlot(screen, 11);
        assertTrue(server.f_36096_.m_142621_().isEmpty());
        assertEquals(BigInteger.valueOf(16), knowledge.getEmc());
        Minecraft.m_91087_().tick();
        assertTrue(screen.m_6262_().f_38839_.get(11).m_7993_().is(ore));
    }

    @Test
    void searchAndPagesMoveTheOutputs() {
        Item[] items = new Item[14];
        for (int i = 0; i < 14; i++) {
            // One item costs more than the player has; the rest 1 to 13 EMC.
            items[i] = ForgeBoot.item("page_" + i, i == 0 ? 500 : i);
        }
        ServerPlayer server = ForgeBoot.connect("pager", 100, items);
        GUIArcaneTransmutationTablet screen = openScreen(server);
        List<Slot> slots = screen.m_6262_().f_38839_;
        assertTrue(slots.get(11).m_7993_().is(items[13]) && slots.get(22).m_7993_().is(items[2]));
        // The next page holds the last affordable item, and there is none after it.
        click(screen, 170, 97);
        click(screen, 170, 97);
        assertTrue(slots.get(11).m_7993_().is(items[1]) && slots.get(12).m_7993_().isEmpty());
        click(screen, 130, 97);
        assertTrue(slots.get(11).m_7993_().is(items[13]));

        // The search goes through TransmutationInventoryAccessor, applied at start.
        click(screen, 112, 83);
        "page_7".chars().forEach(c -> screen.m_5534_((char) c, 0));
        assertTrue(slots.get(11).m_7993_().is(items[7]) && slots.get(12).m_7993_().isEmpty());
    }

    @Test
    void smallButtonOpensThenClosesStation() throws InterruptedException {
        ServerPlayer server = ForgeBoot.connect("stations", 0);
        GUIArcaneTransmutationTablet screen = openScreen(server);
        ContainerArcaneTransmutationTablet menu = (ContainerArcaneTransmutationTablet) server.f_36096_;
        assertEquals(1, screen.getStationExtraAreas().size());
        press(screen, 0);
        assertTrue(menu.isStation(0));
        assertFalse(screen.isStationPanelInteractive());
        Thread.sleep(StationPanelAnimation.DURATION_MS + 40);
        screen.m_88315_(new GuiGraphics(), 0, 0, 0);
        assertTrue(screen.isCraftingPanelVisible() && screen.isStationPanelInteractive());
        assertEquals(100, screen.getStationExtraAreas().get(1).m_110090_());
        // Another station resizes the panel before it can be used; pressing it again closes it.
        press(screen, 1);
        assertFalse(screen.isStationPanelInteractive());
        press(screen, 1);
        assertFalse(menu.isStation(1));
        Thread.sleep(StationPanelAnimation.DURATION_MS + 40);
        screen.m_88315_(new GuiGraphics(), 0, 0, 0);
        assertEquals(1, screen.getStationExtraAreas().size());
    }

    @Test
    void anvilStationRenamesTheItemPutIn() throws InterruptedException {
        ServerPlayer server = ForgeBoot.connect("renamer", 0);
        GUIArcaneTransmutationTablet screen = openScreen(server);
        press(screen, 2);
        server.f_36096_.m_142503_(new ItemStack(new Item(new Item.Properties())));
        clickSlot(screen, 77);
        // Once the panel is out, its name box, at (-80, 8) of the window, takes a click and typing.
        Thread.sleep(StationPanelAnimation.DURATION_MS + 40);
        screen.m_88315_(new GuiGraphics(), 0, 0, 0);
        click(screen, -80, 8);
        "Excalibur".chars().forEach(c -> screen.m_5534_((char) c, 0));
        clickSlot(screen, 79);
        assertEquals("Excalibur", server.f_36096_.m_142621_().m_41786_().getString());
        assertTrue(server.f_36096_.f_38839_.get(77).m_7993_().isEmpty());
    }

    private static void pressTabletKey() {
        KeyMapping.m_90835_(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_Y));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
    }

    @Test
    void openTabletKeySendsPacketAndServerOpensTablet() {
        ServerPlayer server = ForgeBoot.connect("keyholder", 0);
        Minecraft mc = Minecraft.m_91087_();
        pressTabletKey();
        assertInstanceOf(ContainerArcaneTransmutationTablet.class, server.f_36096_);
        GUIArcaneTransmutationTablet screen = assertInstanceOf(GUIArcaneTransmutationTablet.class, mc.f_91080_);
        assertEquals(server.f_36096_.f_38840_, screen.m_6262_().f_38840_);

        // Escape closes the screen and the server's menu.
        assertTrue(screen.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0));
        assertNull(mc.f_91080_);
        assertSame(server.f_36095_, server.f_36096_);
    }

    @Test
    void tabletKeyOpensProjectEsTabletFromTheCuriosSlotFirst() {
        ServerPlayer server = ForgeBoot.connect("portable", 0);
        var curio = CuriosApi.getCuriosInventory(server).orElse(null).getEquippedCurios();
        try (ForgeBoot.Loaded curios = ForgeBoot.loaded("curios")) {
            // ProjectE's tablet in the Curios tablet slot comes before the carried arcane tablet.
            curio.setStackInSlot(0, new ItemStack(PEItems.TRANSMUTATION_TABLET.get()));
            pressTabletKey();
            TransmutationContainer portable = assertInstanceOf(TransmutationContainer.class, server.f_36096_);
            assertTrue(portable.m_6875_(server));
            curio.setStackInSlot(0, ItemStack.EMPTY);
            assertFalse(portable.m_6875_(server));
            // Carried, it opens only without the arcane tablet.
            server.getInventory().setItem(30, new ItemStack(PEItems.TRANSMUTATION_TABLET.get()));
            pressTabletKey();
            assertNotSame(portable, assertInstanceOf(TransmutationContainer.class, server.f_36096_));
            server.getInventory().setItem(5, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
            pressTabletKey();
            assertInstanceOf(ContainerArcaneTransmutationTablet.class, server.f_36096_);
        }
    }

    @Test
    void takingTheResultOnTheClientCraftsOnTheServer() {
        Item plank = new Item(new Item.Properties());
        TestRecipe sticks = new TestRecipe(new ResourceLocation("test", "sticks"), RecipeType.CRAFTING, new ItemStack(new Item(new Item.Properties())), plank);
        ForgeBoot.SERVER.m_129894_().recipes.put(sticks.m_6423_(), sticks);
        try {
            ServerPlayer server = ForgeBoot.connect("crafter", 0);
            GUIArcaneTransmutationTablet screen = openScreen(server);
            press(screen, 0);
            server.f_36096_.f_38839_.get(63).m_5852_(new ItemStack(plank, 2));
            // The result slot sits at (-28, 38) of the window, whose corner is at (99, 22).
            assertTrue(screen.m_6375_(79, 68, 0));
            assertTrue(screen.m_6262_().m_142621_().is(sticks.result().getItem()));
            assertEquals(1, server.f_36096_.f_38839_.get(63).m_7993_().getCount());
            assertEquals(1, screen.m_6262_().f_38839_.get(63).m_7993_().getCount());
        } finally {
            ForgeBoot.SERVER.m_129894_().recipes.remove(sticks.m_6423_());
        }
    }

    @Test
    void polymorphPicksThePlayersRecipe() throws InterruptedException {
        Item stick = ForgeBoot.item("polymorph_stick", 1);
        ServerPlayer player = ForgeBoot.connect("polymorph", 10, stick);
        TestRecipe first = new TestRecipe(new ResourceLocation("test", "first"), RecipeType.CRAFTING, new ItemStack(new Item(new Item.Properties())), stick);
        TestRecipe second = new TestRecipe(new ResourceLocation("test", "second"), RecipeType.CRAFTING, new ItemStack(new Item(new Item.Properties()), 2), stick);
        ForgeBoot.SERVER.m_129894_().recipes.put(first.m_6423_(), first);
        ForgeBoot.SERVER.m_129894_().recipes.put(second.m_6423_(), second);
        try (ForgeBoot.Loaded polymorph = ForgeBoot.loaded("polymorph")) {
            assertTrue(ItemArcaneTransmutationTablet.openFromInventory(player));
            ContainerArcaneTransmutationTablet menu = (ContainerArcaneTransmutationTablet) player.f_36096_;
            menu.f_38839_.get(67).m_5852_(new ItemStack(stick));
            assertTrue(menu.f_38839_.get(72).m_7993_().is(first.result().getItem()));

            // A JEI "+" for the second recipe fills the grid and makes that recipe the player's pick.
            AbstractContainerMenu client = Minecraft.m_91087_().f_91074_.f_36096_;
            assertNull(ForgeBoot.transferHandler(client, RecipeTypes.CRAFTING).transferRecipe(client, second, second.slots(), Minecraft.m_91087_().f_91074_, false, true));
            assertEquals(2, menu.f_38839_.get(72).m_7993_().getCount());

            // The recipe widget, registered at start, comes with the tablet screen and waits for the
            // crafting panel; its button sits at (-70, 78) of the window, whose corner is at (99, 22).
            GUIArcaneTransmutationTablet screen = openScreen(ForgeBoot.connect("picker", 0));
            assertFalse(MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, 30, 101, 0)));
            press(screen, 0);
            Thread.sleep(StationPanelAnimation.DURATION_MS + 40);
            screen.m_88315_(new GuiGraphics(), 0, 0, 0);
            assertFalse(MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, 0, 0, 0)));
            assertTrue(MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, 30, 101, 0)));
        } finally {
            ForgeBoot.SERVER.m_129894_().recipes.remove(first.m_6423_());
            ForgeBoot.SERVER.m_129894_().recipes.remove(second.m_6423_());
        }
    }
}
